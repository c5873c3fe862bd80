/*
 * Navigation direction from the real protection on/off screen to the alarm permission screen,
 * holding an optional AlarmPermissionIntentParameter. getArguments stores that parameter in a
 * Bundle under "openParameter". Equality and hashing depend on the parameter alone, since every
 * instance gets the same action id from the constructor.
 */
package app.protection.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import checks.Checks;

import androidx.navigation.NavDirections;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.alarmPermission.AlarmPermissionIntentParameter;

import java.io.Serializable;

public final class ActionToAlarmPermissionFragment implements NavDirections {
    public final AlarmPermissionIntentParameter openParameter;
    public final int actionId;

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    /**
     * Delegates with a null parameter, so the resulting Bundle maps "openParameter" to null.
     */
    public ActionToAlarmPermissionFragment() {
        this((AlarmPermissionIntentParameter)null);
    }

    public ActionToAlarmPermissionFragment(AlarmPermissionIntentParameter openParameter) {
        this.openParameter = openParameter;
        this.actionId = R.id.action_realProtectionOnOffFragment_to_alarmPermissionFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Parcelable is tested first and Serializable second. A parameter type matching neither
        // yields a Bundle with no entries.
        if (Parcelable.class.isAssignableFrom(AlarmPermissionIntentParameter.class)) {
            bundle.putParcelable("openParameter", this.openParameter);
        } else if (Serializable.class.isAssignableFrom(AlarmPermissionIntentParameter.class)) {
            bundle.putSerializable("openParameter", (Serializable)(Object)this.openParameter);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ActionToAlarmPermissionFragment)) {
            return false;
        } else if (!Checks.areEqual(this.openParameter, ((ActionToAlarmPermissionFragment)other).openParameter)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        AlarmPermissionIntentParameter parameter = this.openParameter;
        int hash;
        // A null parameter gives hash 0, which stays consistent with equals treating two
        // null-parameter directions as equal.
        if (parameter == null) {
            hash = 0;
        } else {
            hash = parameter.hashCode();
        }
        return hash;
    }

    @Override
    public final String toString() {
        // The string shows the full action name and the parameter's own toString output.
        return "ActionRealProtectionOnOffFragmentToAlarmPermissionFragment" + "(openParameter=" + this.openParameter + ')';
    }
}
