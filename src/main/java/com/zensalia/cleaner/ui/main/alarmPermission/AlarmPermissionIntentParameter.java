/*
 * Carries the alarm-permission screen's arguments across an Android Parcel: an optional
 * start-screen parameter and an enabled flag. writeToParcel and ParameterCreator.createFromParcel
 * must keep the same layout. First comes a presence int, 0 for null and 1 otherwise. Then, only
 * when present, comes the nested parameter's own parcel form. Last comes the flag as an int.
 */
package com.zensalia.cleaner.ui.main.alarmPermission;

import checks.Checks;

import android.os.Parcel;
import android.os.Parcelable;

import com.zensalia.cleaner.ui.main.acsessData.StartScreenIntentParameter;

public final class AlarmPermissionIntentParameter implements Parcelable {
    public static final Parcelable.Creator<AlarmPermissionIntentParameter> CREATOR = new ParameterCreator();
    public final StartScreenIntentParameter startScreenParameter;
    public final boolean enabled;

    public static final class ParameterCreator implements Parcelable.Creator<AlarmPermissionIntentParameter> {
        @Override
        public AlarmPermissionIntentParameter createFromParcel(Parcel parcel) {
            Checks.checkNotNullParameter("parcel", parcel);
            // Java evaluates the arguments left to right, so the presence marker and the nested
            // parameter are read before the flag int, matching the write order. Any nonzero flag
            // int reads as true.
            return new AlarmPermissionIntentParameter(parcel.readInt() == 0 ? null : (StartScreenIntentParameter) StartScreenIntentParameter.CREATOR.createFromParcel(parcel), parcel.readInt() != 0);
        }

        @Override
        public AlarmPermissionIntentParameter[] newArray(int i) {
            return new AlarmPermissionIntentParameter[i];
        }
    }

    public AlarmPermissionIntentParameter() {
        // Mask 3 has bit 2 set, so the flag falls back to false and the start-screen parameter is
        // null.
        this(false, 3);
    }

    // i is a mask of omitted arguments; bit 2 set means z falls back to false
    public AlarmPermissionIntentParameter(boolean z, int i) {
        // For example, (true, 0) keeps true and (true, 2) gives false. In both cases the
        // start-screen parameter is null.
        this(null, (i & 2) != 0 ? false : z);
    }

    public AlarmPermissionIntentParameter(StartScreenIntentParameter startScreenIntentParameter, boolean z) {
        this.startScreenParameter = startScreenIntentParameter;
        this.enabled = z;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Checks.checkNotNullParameter("out", parcel);
        StartScreenIntentParameter startScreenIntentParameter = this.startScreenParameter;
        if (startScreenIntentParameter == null) {
            // A lone zero marker stands for a null nested parameter; nothing more is written for
            // it.
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            startScreenIntentParameter.writeToParcel(parcel, i);
        }
        parcel.writeInt(this.enabled ? 1 : 0);
    }
}
