/*
 * Describes the navigation step from the alarm permission screen to the notification permission
 * screen, carrying an optional NotificationPermissionIntentParameter. The Navigation library reads
 * getActionId for the destination and getArguments for the bundle it passes on. Equality and
 * hashing depend on the parameter alone.
 */
package app.navigation.alarmpermission;

import android.os.Bundle;
import android.os.Parcelable;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.notificationPermission.NotificationPermissionIntentParameter;

import java.io.Serializable;

import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import checks.Checks;

public final class ActionAlarmPermissionToNotification implements NavDirections {
    @Nullable
    public final NotificationPermissionIntentParameter openParameter;
    /**
     * Always the same resource id, set in the constructor, so two instances differ only by
     * openParameter.
     */
    public final int actionId;
    public ActionAlarmPermissionToNotification() {
        this(null);
    }
    public ActionAlarmPermissionToNotification(@Nullable NotificationPermissionIntentParameter openParameter) {
        this.openParameter = openParameter;
        this.actionId = R.id.action_alarmPermissionFragment_to_notificationPermissionFragment;
    }
    public int getActionId() {
        return this.actionId;
    }
    @NotNull
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // The type test gives the same answer on every call, so the same branch is always taken.
        // If the type were neither Parcelable nor Serializable, the bundle would come back empty.
        // A null parameter is stored as a null value under the key.
        if (Parcelable.class.isAssignableFrom(NotificationPermissionIntentParameter.class)) {
            result.putParcelable("openParameter", (Parcelable) this.openParameter);
        } else if (Serializable.class.isAssignableFrom(NotificationPermissionIntentParameter.class)) {
            result.putSerializable("openParameter", (Serializable) (Object) this.openParameter);
        }
        return result;
    }
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActionAlarmPermissionToNotification)) {
            return false;
        }
        if (!Checks.areEqual(this.openParameter, ((ActionAlarmPermissionToNotification) o).openParameter)) {
            return false;
        }
        return true;
    }
    public final int hashCode() {
        NotificationPermissionIntentParameter openParameter = this.openParameter;
        return (openParameter != null) ? openParameter.hashCode() : 0;
    }
    @NotNull
    public final String toString() {
        return "ActionAlarmPermissionFragmentToNotificationPermissionFragment(openParameter=" + this.openParameter + ")";
    }
}
