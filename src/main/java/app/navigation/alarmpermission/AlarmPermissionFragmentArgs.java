/*
 * Holds the arguments the alarm permission screen receives, which is a single optional
 * AlarmPermissionIntentParameter. fromBundle rebuilds it from the navigation bundle. equals,
 * hashCode and toString depend on that parameter alone.
 */
package app.navigation.alarmpermission;

import android.os.Bundle;
import android.os.Parcelable;

import com.zensalia.cleaner.ui.main.alarmPermission.AlarmPermissionIntentParameter;

import java.io.Serializable;

import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import checks.Checks;

public final class AlarmPermissionFragmentArgs implements NavArgs {
    @Nullable
    public final AlarmPermissionIntentParameter openParameter;
    public AlarmPermissionFragmentArgs() {
        this(null);
    }
    public AlarmPermissionFragmentArgs(@Nullable AlarmPermissionIntentParameter openParameter) {
        this.openParameter = openParameter;
    }
    @NotNull
    public static final AlarmPermissionFragmentArgs fromBundle(@NotNull Bundle bundle) {
        AlarmPermissionIntentParameter openParameter;
        // This class's loader is set before anything is read, so the bundle can recreate the
        // app-defined parameter type when it is unpacked.
        bundle.setClassLoader(AlarmPermissionFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("openParameter")) {
            // This is reached only when the key exists. The type test gives the same answer on
            // every call, so a type that is neither Parcelable nor Serializable fails for every
            // bundle that carries the key.
            if (!Parcelable.class.isAssignableFrom(AlarmPermissionIntentParameter.class) && !Serializable.class.isAssignableFrom(AlarmPermissionIntentParameter.class)) {
                throw new UnsupportedOperationException(AlarmPermissionIntentParameter.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
            // If the stored value has another type, this cast throws ClassCastException. A key
            // that is present with a null value yields null, just as a missing key does.
            openParameter = (AlarmPermissionIntentParameter) bundle.get("openParameter");
        } else {
            openParameter = null;
        }
        return new  AlarmPermissionFragmentArgs(openParameter);
    }
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof  AlarmPermissionFragmentArgs)) {
            return false;
        }
        if (!Checks.areEqual(this.openParameter, ((AlarmPermissionFragmentArgs) o).openParameter)) {
            return false;
        }
        return true;
    }
    public final int hashCode() {
        AlarmPermissionIntentParameter  openParameter = this.openParameter;
        return (openParameter != null) ? openParameter.hashCode() : 0;
    }
    @NotNull
    public final String toString() {
        return "AlarmPermissionFragmentArgs(openParameter=" + this.openParameter + ")";
    }
}
