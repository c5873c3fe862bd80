/*
 * Intent argument for the access data screen, holding an optional nested
 * StartScreenIntentParameter and three flags, passed as a Parcelable.
 */
package com.zensalia.cleaner.ui.main.acsessData;

import checks.Checks;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccessDataIntentParameter implements Parcelable {
    public static final Parcelable.Creator<AccessDataIntentParameter> CREATOR = new AccessDataIntentParameterCreator();
    public final boolean fromNotification;
    public final boolean fromSettings;
    public final boolean showRationale;

    public final StartScreenIntentParameter startScreenParameter;

    public AccessDataIntentParameter() {
        // Mask 15 is 1|2|4|8, so every argument is replaced by its default: null, false, false,
        // false.
        this(null, false, false, false, 15);
    }

    public AccessDataIntentParameter(StartScreenIntentParameter startScreenParameter, boolean showRationale, boolean fromNotification, boolean fromSettings) {
        this.startScreenParameter = startScreenParameter;
        this.showRationale = showRationale;
        this.fromNotification = fromNotification;
        this.fromSettings = fromSettings;
    }

    public AccessDataIntentParameter(StartScreenIntentParameter startScreenParameter, boolean showRationale, boolean fromNotification, boolean fromSettings, int i) {
        // Each set bit in i replaces one argument with its default: bit 1 is startScreenParameter,
        // 2 is showRationale, 4 is fromNotification, 8 is fromSettings. For example, i = 4 keeps
        // the given parameter and showRationale but forces fromNotification to false.
        this((i & 1) != 0 ? null : startScreenParameter, (i & 2) != 0 ? false : showRationale, (i & 4) != 0 ? false : fromNotification, (i & 8) != 0 ? false : fromSettings);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Checks.checkParameterNotNull("out", parcel);
        StartScreenIntentParameter startScreenIntentParameter = this.startScreenParameter;
        // A 0 or 1 presence marker goes before the nested object so the reader knows whether to
        // parse it.
        if (startScreenIntentParameter == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            startScreenIntentParameter.writeToParcel(parcel, i);
        }
        // The flags are written as ints in the same order the creator reads them; changing the
        // order here without changing it there corrupts the values read.
        parcel.writeInt(this.showRationale ? 1 : 0);
        parcel.writeInt(this.fromNotification ? 1 : 0);
        parcel.writeInt(this.fromSettings ? 1 : 0);

    }

    public static final class AccessDataIntentParameterCreator implements Parcelable.Creator {

        @Override
        public AccessDataIntentParameter createFromParcel(Parcel parcel) {
            Checks.checkParameterNotNull("parcel", parcel);
            // Java evaluates arguments left to right, so the marker, the nested object and the
            // three flags are read in the exact order writeToParcel wrote them.
            return new AccessDataIntentParameter(parcel.readInt() == 0 ? null : StartScreenIntentParameter.CREATOR.createFromParcel(parcel), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0);
        }

        @Override
        public AccessDataIntentParameter[] newArray(int i) {
            return new AccessDataIntentParameter[i];
        }

    }

}
