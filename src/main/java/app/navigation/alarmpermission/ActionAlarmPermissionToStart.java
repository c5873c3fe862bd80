/*
 * Describes the navigation step from the alarm permission screen to the start screen. It carries
 * an optional StartScreenIntentParameter, which AlarmPermissionNavObserver builds when a scan is
 * requested. Navigation reads getActionId and getArguments, and equals and hashCode look only at
 * the parameter.
 */
package app.navigation.alarmpermission;

import android.os.Bundle;
import android.os.Parcelable;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.acsessData.StartScreenIntentParameter;

import java.io.Serializable;

import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import checks.Checks;

public final class ActionAlarmPermissionToStart implements NavDirections {
    @Nullable
    public final StartScreenIntentParameter openParameter;
    public final int actionId;
    public ActionAlarmPermissionToStart() {
        this(null);
    }
    public ActionAlarmPermissionToStart(@Nullable StartScreenIntentParameter openParameter) {
        this.openParameter = openParameter;
        this.actionId = R.id.action_alarmPermissionFragment_to_startFragment;
    }
    public int getActionId() {
        return this.actionId;
    }

    @NotNull
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (Parcelable.class.isAssignableFrom(StartScreenIntentParameter.class)) {
            // The parameter is stored under the key isAskedPermissionsBeforeFullScan, not
            // openParameter, so the receiving screen must read it by that name. Which branch runs
            // depends only on the type, and a null parameter is stored as a null value.
            result.putParcelable("isAskedPermissionsBeforeFullScan", (Parcelable) this.openParameter);
        } else if (Serializable.class.isAssignableFrom(StartScreenIntentParameter.class)) {
            result.putSerializable("isAskedPermissionsBeforeFullScan", (Serializable) (Object) this.openParameter);
        }
        return result;
    }

    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActionAlarmPermissionToStart)) {
            return false;
        }
        if (!Checks.areEqual(this.openParameter, ((ActionAlarmPermissionToStart) o).openParameter)) {
            return false;
        }
        return true;
    }
    public final int hashCode() {
        StartScreenIntentParameter openParameter = this.openParameter;
        // A null parameter hashes to 0; otherwise the parameter's own hash is used. This agrees
        // with equals as long as the parameter's equals and hashCode agree with each other.
        return (openParameter != null) ? openParameter.hashCode() : 0;
    }
    @NotNull
    public final String toString() {
        return "ActionAlarmPermissionFragmentToStartFragment(isAskedPermissionsBeforeFullScan=" + this.openParameter + ")";
    }
}
