/*
 * Navigation action from the ML threats screen to the access-data screen that carries one optional
 * AccessDataIntentParameter.
 */
package app.ui.callbacks;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.acsessData.AccessDataIntentParameter;

import java.io.Serializable;

import checks.Checks;

public final class ActionMLFlowThreatsFragmentToAccessDataFragment implements NavDirections {
    public final AccessDataIntentParameter openParameter;
    public final int actionId;

public ActionMLFlowThreatsFragmentToAccessDataFragment() {
        // With no argument the parameter is null, and getArguments still stores a null value under
        // "openParameter".
        this(null);
    }
    
public ActionMLFlowThreatsFragmentToAccessDataFragment(AccessDataIntentParameter AccessDataIntentParameter) {
        this.openParameter = AccessDataIntentParameter;
        this.actionId = R.id.action_MLFlowThreatsFragment_to_accessDataFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // The type is checked at runtime, and Parcelable wins if the parameter class is both. If
        // it is neither, the Bundle comes back empty.
        if (Parcelable.class.isAssignableFrom(AccessDataIntentParameter.class)) {
            result.putParcelable("openParameter", this.openParameter);
        } else if (Serializable.class.isAssignableFrom(AccessDataIntentParameter.class)) {
            result.putSerializable("openParameter", (Serializable) (Object) this.openParameter);
        }
        return result;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        ActionMLFlowThreatsFragmentToAccessDataFragment that =
                (ActionMLFlowThreatsFragmentToAccessDataFragment) other;

        // Two actions are equal when their parameters are equal or both null; actionId is the same
        // constant for every instance and is not compared.
        if (!Checks.areEqual(openParameter, that.openParameter)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null parameter hashes to 0, which keeps hashCode consistent with equals for two
        // parameter-less actions.
        return (openParameter == null) ? 0 : openParameter.hashCode();
    }

    @Override
    public String toString() {
        return "ActionMLFlowThreatsFragmentToAccessDataFragment" +
                '(' + "openParameter=" + openParameter + ')';
    }
}
