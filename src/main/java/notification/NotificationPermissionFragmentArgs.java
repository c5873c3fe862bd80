/*
 * Typed arguments for the notification permission screen, holding one optional
 * NotificationPermissionIntentParameter read by fromBundle. A missing key gives null rather than
 * an error. equals, hashCode and toString depend only on that one value.
 */
package notification;

import android.os.Bundle;
import android.os.Parcelable;

import checks.Checks;

import com.zensalia.cleaner.ui.notificationPermission.NotificationPermissionIntentParameter;

import java.io.Serializable;

import androidx.navigation.NavArgs;

public final class NotificationPermissionFragmentArgs implements NavArgs {
    public final NotificationPermissionIntentParameter openParameter;

    public NotificationPermissionFragmentArgs() {
        this(null);
    }

    public static final NotificationPermissionFragmentArgs fromBundle(Bundle bundle) {
        Checks.checkNotNullParameter("bundle", bundle);
        // The bundle needs this class's loader to unmarshal the app-defined parameter type.
        // Without it, reading a parcelled custom class can fail because the class is not found.
        bundle.setClassLoader(NotificationPermissionFragmentArgs.class.getClassLoader());
        NotificationPermissionIntentParameter notificationPermissionIntentParameter;
        if (bundle.containsKey("openParameter")) {
            // This tests the declared type, not the stored value. If the key holds an object of
            // another type, the cast throws ClassCastException. A key mapped to null gives a null
            // parameter.
            if (Parcelable.class.isAssignableFrom(NotificationPermissionIntentParameter.class) || Serializable.class.isAssignableFrom(NotificationPermissionIntentParameter.class)) {
                notificationPermissionIntentParameter = (NotificationPermissionIntentParameter) bundle.get("openParameter");
            } else {
                throw new UnsupportedOperationException(NotificationPermissionIntentParameter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent key produces the same state as the no-argument constructor.
            notificationPermissionIntentParameter = null;
        }
        return new NotificationPermissionFragmentArgs(notificationPermissionIntentParameter);
    }

    public NotificationPermissionFragmentArgs(NotificationPermissionIntentParameter notificationPermissionIntentParameter) {
        this.openParameter = notificationPermissionIntentParameter;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationPermissionFragmentArgs)) {
            return false;
        }
        NotificationPermissionFragmentArgs notificationPermissionFragmentArgs = (NotificationPermissionFragmentArgs) obj;
        return Checks.areEqual(this.openParameter, notificationPermissionFragmentArgs.openParameter);
    }

    @Override
    public final int hashCode() {
        NotificationPermissionIntentParameter notificationPermissionIntentParameter = this.openParameter;
        // A null parameter hashes to 0, which is consistent with equals treating two nulls as
        // equal.
        return notificationPermissionIntentParameter == null ? 0 : notificationPermissionIntentParameter.hashCode();
    }

    @Override
    public final String toString() {
        return "NotificationPermissionFragmentArgs(openParameter=" + this.openParameter + ")";
    }
}
