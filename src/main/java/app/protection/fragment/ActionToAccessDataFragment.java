/*
 * Navigation direction from the real protection on/off screen to the access data screen, carrying
 * an optional AccessDataIntentParameter. getArguments packs the parameter into a Bundle under
 * "openParameter". equals and hashCode look only at that parameter, because the action id is the
 * same resource id for every instance.
 */
package app.protection.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import checks.Checks;

import androidx.navigation.NavDirections;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.acsessData.AccessDataIntentParameter;

import java.io.Serializable;

public final class ActionToAccessDataFragment implements NavDirections {
    public final int actionId;
    public final AccessDataIntentParameter openParameter;

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    /**
     * The no-argument form carries a null parameter, which getArguments still writes under the
     * key.
     */
    public ActionToAccessDataFragment() {
        this((AccessDataIntentParameter)null);
    }

    public ActionToAccessDataFragment(AccessDataIntentParameter openParameter) {
        this.openParameter = openParameter;
        this.actionId = R.id.action_realProtectionOnOffFragment_to_accessDataFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The parameter type is checked against Parcelable before Serializable. If it is neither,
        // the returned Bundle is empty.
        if (Parcelable.class.isAssignableFrom(AccessDataIntentParameter.class)) {
            bundle.putParcelable("openParameter", this.openParameter);
        } else if (Serializable.class.isAssignableFrom(AccessDataIntentParameter.class)) {
            bundle.putSerializable("openParameter", (Serializable)(Object)this.openParameter);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ActionToAccessDataFragment)) {
            return false;
        } else if (!Checks.areEqual(this.openParameter, ((ActionToAccessDataFragment)other).openParameter)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        AccessDataIntentParameter parameter = this.openParameter;
        int hash;
        // A null parameter hashes to 0, so two default-constructed directions are equal and share
        // a hash.
        if (parameter == null) {
            hash = 0;
        } else {
            hash = parameter.hashCode();
        }
        return hash;
    }

    @Override
    public final String toString() {
        // The printed name is the full source-to-destination action name rather than the class
        // name.
        return "ActionRealProtectionOnOffFragmentToAccessDataFragment" + "(openParameter=" + this.openParameter + ')';
    }
}
