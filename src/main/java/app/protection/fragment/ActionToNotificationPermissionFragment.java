/*
 * Navigation direction from the real protection on/off screen to the notification permission
 * screen, with an optional NotificationPermissionIntentParameter as its only argument.
 * getArguments puts the parameter into a new Bundle under "openParameter". equals and hashCode
 * consider nothing but the parameter, because the constructor assigns the same action id to every
 * instance.
 */
package app.protection.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import checks.Checks;

import androidx.navigation.NavDirections;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.notificationPermission.NotificationPermissionIntentParameter;

import java.io.Serializable;

public final class ActionToNotificationPermissionFragment implements NavDirections {
    public final NotificationPermissionIntentParameter openParameter;
    public final int actionId;

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    /**
     * Uses a null parameter. getArguments then stores null under "openParameter" rather than
     * leaving the key out.
     */
    public ActionToNotificationPermissionFragment() {
        this((NotificationPermissionIntentParameter)null);
    }

    public ActionToNotificationPermissionFragment(NotificationPermissionIntentParameter openParameter) {
        this.openParameter = openParameter;
        this.actionId = R.id.action_realProtectionOnOffFragment_to_notificationPermissionFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Parcelable is preferred when the type implements both interfaces. If it implements
        // neither, the parameter is silently left out of the Bundle.
        if (Parcelable.class.isAssignableFrom(NotificationPermissionIntentParameter.class)) {
            bundle.putParcelable("openParameter", this.openParameter);
        } else if (Serializable.class.isAssignableFrom(NotificationPermissionIntentParameter.class)) {
            bundle.putSerializable("openParameter", (Serializable)(Object)this.openParameter);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ActionToNotificationPermissionFragment)) {
            return false;
        } else if (!Checks.areEqual(this.openParameter, ((ActionToNotificationPermissionFragment)other).openParameter)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        NotificationPermissionIntentParameter parameter = this.openParameter;
        int hash;
        // Null becomes 0 and any other parameter contributes its own hash, matching how equals
        // pairs null with null.
        if (parameter == null) {
            hash = 0;
        } else {
            hash = parameter.hashCode();
        }
        return hash;
    }

    @Override
    public final String toString() {
        // Uses the full action name in the output, followed by the parameter's string form.
        return "ActionRealProtectionOnOffFragmentToNotificationPermissionFragment" + "(openParameter=" + this.openParameter + ')';
    }
}
