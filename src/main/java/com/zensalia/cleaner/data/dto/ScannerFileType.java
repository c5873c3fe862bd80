/*
 * Enum of scanned item kinds that is passed as a Parcelable by writing and reading its constant
 * name.
 */
package com.zensalia.cleaner.data.dto;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;

@Keep
public enum ScannerFileType implements Parcelable {

    APK,
    INTERNAL_FILE,
    EXTERNAL_FILE,
    /**
     * Constant order is not used in the parcel format, but names are, so renaming a constant
     * breaks parcels created with the old name.
     */
    ROOT;

    private static final EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScannerFileType> getEntries() {
        return ENTRIES;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // Only the name is written; describeContents returns 0 because no file descriptors are
        // involved.
        out.writeString(name());
    }

    public static final Parcelable.Creator<ScannerFileType> CREATOR = new ScannerFileTypeCreator();

    public static final class ScannerFileTypeCreator implements Parcelable.Creator<ScannerFileType> {

        @NonNull
        @Override
        public ScannerFileType createFromParcel(@NonNull Parcel parcel) {
            // valueOf throws IllegalArgumentException if the name read does not match a constant.
            return ScannerFileType.valueOf(parcel.readString());
        }

        @NonNull
        @Override
        public ScannerFileType[] newArray(int size) {
            return new ScannerFileType[size];
        }

    }

}
