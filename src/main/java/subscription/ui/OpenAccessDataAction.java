/*
 * Describes the navigation from the subscription screen to the access-data screen as a
 * NavDirections object. getActionId returns the action resource fixed in the constructor, and
 * getArguments packs the optional parameter into a Bundle under the key openParameter. Equality
 * and hashing depend only on that parameter, since actionId is identical for every instance.
 */
package subscription.ui;

import android.os.Bundle;
import android.os.Parcelable;

import checks.Checks;
import androidx.navigation.NavDirections;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.acsessData.AccessDataIntentParameter;

import java.io.Serializable;

public final class OpenAccessDataAction implements NavDirections {
    
    public final AccessDataIntentParameter openParameter;
    
    public final int actionId;
    
    public OpenAccessDataAction() {
        // The no-argument form carries a null parameter, for which hashCode returns 0.
        this(null);
    }
    
    public OpenAccessDataAction(AccessDataIntentParameter accessDataIntentParameter) {
        this.openParameter = accessDataIntentParameter;
        this.actionId = R.id.action_subscriptionFragment_to_accessDataFragment;
    }
    
    @Override
    public int getActionId() {
        return this.actionId;
    }
    
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The check runs on the parameter class, not on the value, so the storage form is chosen
        // by type. Parcelable wins if both interfaces apply, and if neither applies the bundle
        // comes back empty.
        if (Parcelable.class.isAssignableFrom(AccessDataIntentParameter.class)) {
            bundle.putParcelable("openParameter", this.openParameter);
        } else if (Serializable.class.isAssignableFrom(AccessDataIntentParameter.class)) {
            bundle.putSerializable("openParameter", (Serializable) (Object) this.openParameter);
        }
        return bundle;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenAccessDataAction)) {
            return false;
        }
        OpenAccessDataAction actionSubscriptionFragmentToAccessDataFragment = (OpenAccessDataAction) obj;
        if (!Checks.areEqual(this.openParameter, actionSubscriptionFragmentToAccessDataFragment.openParameter)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        AccessDataIntentParameter accessDataIntentParameter = this.openParameter;
        // Returns the parameter's own hash, so two actions with equal parameters hash alike, as
        // equals requires.
        return accessDataIntentParameter == null ? 0 : accessDataIntentParameter.hashCode();
    }
    
    @Override
    public String toString() {
        return "ActionSubscriptionFragmentToAccessDataFragment(openParameter=" + this.openParameter + ")";
    }
}
