/*
 * Navigation action from the scan results screen to the start screen that carries an optional
 * StartScreenIntentParameter under the key isAskedPermissionsBeforeFullScan. The action id is
 * fixed in the constructor, getArguments packs the parameter into a Bundle, and equals, hashCode
 * and toString depend on the parameter alone.
 */
package ui.scanresults.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import checks.Checks;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.acsessData.StartScreenIntentParameter;

import java.io.Serializable;

public class ActionScanResultsFragmentToStartFragment implements NavDirections {
    public final int actionId;
    public final StartScreenIntentParameter parameter;

    public ActionScanResultsFragmentToStartFragment() {
        // Passes a null parameter, which getArguments still stores under the key as a null value.
        this(null);
    }

    public ActionScanResultsFragmentToStartFragment(StartScreenIntentParameter parameter) {
        this.parameter = parameter;
        actionId = R.id.action_scanResultsFragment_to_startFragment;
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public Bundle getArguments() {
        var result = new Bundle();
        // The test is on the declared parameter type, not the value, so every call takes the same
        // branch; if the type were neither Parcelable nor Serializable the Bundle would come back
        // empty.
        if (Parcelable.class.isAssignableFrom(StartScreenIntentParameter.class)) {
            result.putParcelable("isAskedPermissionsBeforeFullScan", parameter);
        } else if (Serializable.class.isAssignableFrom(StartScreenIntentParameter.class)) {
            // The detour through Object lets the cast compile even though the declared type is not
            // known to be Serializable.
            result.putSerializable("isAskedPermissionsBeforeFullScan", (Serializable) (Object) parameter);
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ActionScanResultsFragmentToStartFragment)) {
            return false;
        }
        ActionScanResultsFragmentToStartFragment
            other = (ActionScanResultsFragmentToStartFragment) object;
        // actionId is not compared because every instance gets the same id.
        if (!Checks.areEqual(this.parameter, other.parameter)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null parameter hashes to 0.
        return this.parameter == null ? 0 : this.parameter.hashCode();
    }

    @Override
    public String toString() {
        return "ActionScanResultsFragmentToStartFragment("
            + "isAskedPermissionsBeforeFullScan="
            + parameter
            + ")";
    }


}
