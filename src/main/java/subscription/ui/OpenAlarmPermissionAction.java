/*
 * Navigation description from the subscription screen to the alarm permission screen, which the
 * subscription event observer passes to navigateIfCurrentFragment. The action ID is fixed at
 * construction. The optional parameter travels in the arguments Bundle under openParameter, and
 * equals and hashCode consider only that parameter.
 */
package subscription.ui;

import android.os.Bundle;
import android.os.Parcelable;

import checks.Checks;
import androidx.navigation.NavDirections;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.alarmPermission.AlarmPermissionIntentParameter;

import java.io.Serializable;

public final class OpenAlarmPermissionAction implements NavDirections {
    
    public final AlarmPermissionIntentParameter openParameter;
    
    public final int actionId;
    
    public OpenAlarmPermissionAction() {
        // Delegates with a null parameter, the same value the subscription observer passes
        // explicitly.
        this(null);
    }
    
    public OpenAlarmPermissionAction(AlarmPermissionIntentParameter alarmPermissionIntentParameter) {
        this.openParameter = alarmPermissionIntentParameter;
        this.actionId = R.id.action_subscriptionFragment_to_alarmPermissionFragment;
    }
    
    @Override
    public int getActionId() {
        return this.actionId;
    }
    
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Which put call is used depends on whether the parameter class implements Parcelable or
        // Serializable. The check is on the class, so a null value takes the same branch as a real
        // one. A class with neither interface leaves the bundle empty.
        if (Parcelable.class.isAssignableFrom(AlarmPermissionIntentParameter.class)) {
            bundle.putParcelable("openParameter", this.openParameter);
        } else if (Serializable.class.isAssignableFrom(AlarmPermissionIntentParameter.class)) {
            bundle.putSerializable("openParameter", (Serializable) (Object) this.openParameter);
        }
        return bundle;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenAlarmPermissionAction)) {
            return false;
        }
        OpenAlarmPermissionAction actionSubscriptionFragmentToAlarmPermissionFragment = (OpenAlarmPermissionAction) obj;
        if (!Checks.areEqual(this.openParameter, actionSubscriptionFragmentToAlarmPermissionFragment.openParameter)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        AlarmPermissionIntentParameter alarmPermissionIntentParameter = this.openParameter;
        // Returns the parameter's own hash, or 0 when there is none, so equal parameters give
        // equal hashes.
        return alarmPermissionIntentParameter == null ? 0 : alarmPermissionIntentParameter.hashCode();
    }
    
    @Override
    public String toString() {
        return "ActionSubscriptionFragmentToAlarmPermissionFragment(openParameter=" + this.openParameter + ")";
    }
}
