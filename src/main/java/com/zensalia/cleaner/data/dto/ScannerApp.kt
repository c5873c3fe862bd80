/*
 * Pairs a name with a package name and parcels them as two strings, read back in the same order,
 * with !! throwing if either string is null.
 */
package com.zensalia.cleaner.data.dto

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ScannerApp(val name: String, val packageName: String) : Parcelable,
    Comparable<ScannerApp> {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(packageName)
    }

    override fun describeContents() = 0

    /**
     * Ordering uses only packageName, so two apps with the same package compare as 0 even when
     * their names differ.
     */
    override fun compareTo(other: ScannerApp) = packageName.compareTo(other.packageName)


    companion object CREATOR : Parcelable.Creator<ScannerApp> {
        override fun createFromParcel(parcel: Parcel) =
            ScannerApp(parcel.readString()!!, parcel.readString()!!,)

        override fun newArray(size: Int): Array<ScannerApp?> = arrayOfNulls(size)
    }
}
