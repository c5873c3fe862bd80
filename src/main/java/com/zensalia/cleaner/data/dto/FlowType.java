/*
 * Enum of scan flow kinds, each with a fixed int id and sent between components as a Parcelable by
 * constant name.
 */
package com.zensalia.cleaner.data.dto;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;

@Keep
public enum FlowType implements Parcelable {

    STANDARD(0),
    ML_SCANNER(1),
    SERCHERR_ML_SCANNER(2);

    private final int id;

    FlowType(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Instance method, so a caller needs some constant to call it on. A null or unknown id falls
     * back to STANDARD; for example 1 gives ML_SCANNER, while 7 gives STANDARD.
     */
    public final FlowType getFromId(Integer id) {
        return id != null && id == FlowType.STANDARD.getId() ? FlowType.STANDARD :
                id != null && id == FlowType.ML_SCANNER.getId() ? FlowType.ML_SCANNER :
                        id != null && id == FlowType.SERCHERR_ML_SCANNER.getId() ? FlowType.SERCHERR_ML_SCANNER :
                                FlowType.STANDARD;
    }

    private static final EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<FlowType> getEntries() {
        return ENTRIES;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // Writes the constant name, not the id, so renaming a constant breaks reading parcels
        // written under the old name.
        out.writeString(name());
    }

    public static final Parcelable.Creator<FlowType> CREATOR = new FlowTypeCreator();

    public static final class FlowTypeCreator implements Parcelable.Creator<FlowType> {
        @NonNull
        @Override
        public FlowType createFromParcel(@NonNull Parcel parcel) {
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // if the string read is null.
            return FlowType.valueOf(parcel.readString());
        }

        @NonNull
        @Override
        public FlowType[] newArray(int size) {
            return new FlowType[size];
        }

    }

}
