/*
 * Navigation description from the subscription screen to the notification permission screen. Its
 * single action resource is set in the constructor and returned by getActionId. getArguments
 * places the optional parameter in a fresh Bundle under the key openParameter. The subscription
 * event observer builds it with a null parameter and hands it to navigateIfCurrentFragment.
 */
package subscription.ui;

import android.os.Bundle;
import android.os.Parcelable;

import checks.Checks;
import androidx.navigation.NavDirections;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.notificationPermission.NotificationPermissionIntentParameter;

import java.io.Serializable;

public final class OpenNotificationPermissionAction implements NavDirections {
    
    public final NotificationPermissionIntentParameter openParameter;
    
    public final int actionId;
    
    public OpenNotificationPermissionAction() {
        // Shorthand for an action with no parameter; the arguments bundle then holds openParameter
        // mapped to null.
        this(null);
    }
    
    public OpenNotificationPermissionAction(NotificationPermissionIntentParameter notificationPermissionIntentParameter) {
        this.openParameter = notificationPermissionIntentParameter;
        this.actionId = R.id.action_subscriptionFragment_to_notificationPermissionFragment;
    }
    
    @Override
    public int getActionId() {
        return this.actionId;
    }
    
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The branch is chosen from the parameter class rather than the stored value, with
        // Parcelable checked first. If the class implements neither interface, nothing is put and
        // the bundle is returned empty.
        if (Parcelable.class.isAssignableFrom(NotificationPermissionIntentParameter.class)) {
            bundle.putParcelable("openParameter", this.openParameter);
        } else if (Serializable.class.isAssignableFrom(NotificationPermissionIntentParameter.class)) {
            bundle.putSerializable("openParameter", (Serializable) (Object) this.openParameter);
        }
        return bundle;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenNotificationPermissionAction)) {
            return false;
        }
        OpenNotificationPermissionAction actionSubscriptionFragmentToNotificationPermissionFragment = (OpenNotificationPermissionAction) obj;
        // Only the parameter is compared: every constructor sets actionId to the same resource, so
        // it cannot tell two instances apart.
        if (!Checks.areEqual(this.openParameter, actionSubscriptionFragmentToNotificationPermissionFragment.openParameter)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        NotificationPermissionIntentParameter notificationPermissionIntentParameter = this.openParameter;
        // A missing parameter hashes to 0; otherwise the parameter's hash is used unchanged.
        return notificationPermissionIntentParameter == null ? 0 : notificationPermissionIntentParameter.hashCode();
    }
    
    @Override
    public String toString() {
        return "ActionSubscriptionFragmentToNotificationPermissionFragment(openParameter=" + this.openParameter + ")";
    }
}
