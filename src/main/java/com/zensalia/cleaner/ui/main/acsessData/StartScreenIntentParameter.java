/*
 * Intent argument for the start screen, holding a show-dialog flag, an optional ScanType and a
 * force-scan flag, passed as a Parcelable.
 */
package com.zensalia.cleaner.ui.main.acsessData;

import checks.Checks;

import android.os.Parcel;
import android.os.Parcelable;

import com.zensalia.cleaner.ui.main.start.ScanType;

public final class StartScreenIntentParameter implements Parcelable {

    public static final Parcelable.Creator<StartScreenIntentParameter> CREATOR = new StartScreenIntentParameterCreator();

    public final boolean forceScan;

    public final boolean showDialog;
    public final ScanType scanType;

    public StartScreenIntentParameter() {
        // Mask 7 is 1|2|4, so the result is showDialog false, scanType null and forceScan false.
        this(false, null, false, 7);
    }

    public StartScreenIntentParameter(boolean showDialog, ScanType scanType, boolean forceScan) {
        this.showDialog = showDialog;
        this.scanType = scanType;
        this.forceScan = forceScan;
    }

    public StartScreenIntentParameter(boolean z, ScanType scanType, boolean z2, int i) {
        // Bit 1 resets showDialog, 2 resets scanType and 4 resets forceScan; for example, i = 2
        // keeps both flags but forces scanType to null.
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? null : scanType, (i & 4) != 0 ? false : z2);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Checks.checkParameterNotNull("out", parcel);
        parcel.writeInt(this.showDialog ? 1 : 0);
        ScanType scanType = this.scanType;
        // A null scanType is written as a single 0; otherwise a 1 is followed by the enum name.
        if (scanType == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(scanType.name());
        }
        // forceScan comes last, after the optional name, which the creator relies on when reading.
        parcel.writeInt(this.forceScan ? 1 : 0);

    }

    public static final class StartScreenIntentParameterCreator implements Parcelable.Creator {

        @Override
        public StartScreenIntentParameter createFromParcel(Parcel parcel) {
            Checks.checkParameterNotNull("parcel", parcel);
            // Arguments are evaluated left to right, matching the write order; ScanType.valueOf
            // throws if the stored name matches no constant.
            return new StartScreenIntentParameter(parcel.readInt() != 0, parcel.readInt() == 0 ? null : ScanType.valueOf(parcel.readString()), parcel.readInt() != 0);
        }

        @Override
        public StartScreenIntentParameter[] newArray(int i) {
            return new StartScreenIntentParameter[i];
        }

    }

}
