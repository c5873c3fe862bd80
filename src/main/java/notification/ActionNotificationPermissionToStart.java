/*
 * Navigation action from the notification permission screen to the start screen, carrying one
 * optional StartScreenIntentParameter. getActionId returns a fixed action resource id.
 * getArguments stores the parameter in a Bundle under "isAskedPermissionsBeforeFullScan". Equality
 * and hashing depend only on that parameter, because every instance has the same action id.
 */
package notification;

import android.os.Bundle;
import android.os.Parcelable;

import checks.Checks;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.acsessData.StartScreenIntentParameter;

import java.io.Serializable;

import androidx.navigation.NavDirections;

public final class ActionNotificationPermissionToStart implements NavDirections {
    public final int actionId;
    public final StartScreenIntentParameter isAskedPermissionsBeforeFullScan;

    public ActionNotificationPermissionToStart() {
        // The no-argument form navigates with a null parameter.
        this(null);
    }

    public ActionNotificationPermissionToStart(StartScreenIntentParameter startScreenIntentParameter) {
        this.isAskedPermissionsBeforeFullScan = startScreenIntentParameter;
        this.actionId = R.id.action_notificationPermissionFragment_to_startFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The check is made on the declared class, not on the value, so a null parameter is still
        // written as a null entry under the key. If the type were neither Parcelable nor
        // Serializable, the bundle would come back empty.
        if (Parcelable.class.isAssignableFrom(StartScreenIntentParameter.class)) {
            bundle.putParcelable("isAskedPermissionsBeforeFullScan", this.isAskedPermissionsBeforeFullScan);
        } else if (Serializable.class.isAssignableFrom(StartScreenIntentParameter.class)) {
            bundle.putSerializable("isAskedPermissionsBeforeFullScan", (Serializable) (Object) this.isAskedPermissionsBeforeFullScan);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionNotificationPermissionToStart)) {
            return false;
        }
        ActionNotificationPermissionToStart actionNotificationPermissionToStart = (ActionNotificationPermissionToStart) obj;
        // The action id is left out because it is identical for every instance.
        return Checks.areEqual(this.isAskedPermissionsBeforeFullScan, actionNotificationPermissionToStart.isAskedPermissionsBeforeFullScan);
    }

    @Override
    public final int hashCode() {
        StartScreenIntentParameter startScreenIntentParameter = this.isAskedPermissionsBeforeFullScan;
        // A null parameter hashes to 0, which is consistent with two null parameters being equal.
        return startScreenIntentParameter == null ? 0 : startScreenIntentParameter.hashCode();
    }

    @Override
    public final String toString() {
        return "ActionNotificationPermissionFragmentToStartFragment(isAskedPermissionsBeforeFullScan=" + this.isAskedPermissionsBeforeFullScan + ")";
    }
}
