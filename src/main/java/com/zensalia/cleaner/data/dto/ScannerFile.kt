/*
 * Carries a scanned file with its type, an optional package name and optional application info
 * between Android components, sorting by path and parceling its fields in a fixed order.
 */
package com.zensalia.cleaner.data.dto

import android.content.pm.ApplicationInfo
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.File

@Keep
data class ScannerFile @JvmOverloads constructor(val file: File, val type: ScannerFileType, val apkPackageName: String = "",
                       val applicationInfo: ApplicationInfo? = null):
    Parcelable, Comparable<ScannerFile> {
    /**
     * Orders by the File's abstract pathname only, so two entries for the same path with different
     * types compare as equal.
     */
    override fun compareTo(other: ScannerFile): Int {
        return this.file.compareTo(other.file)
    }

    /**
     * Reads fields in the same order writeToParcel writes them; the type is read straight from its
     * creator because it is written without a class name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as File,
        ScannerFileType.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readParcelable(ScannerFile::class.java.classLoader)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(file)
        type.writeToParcel(parcel, flags)
        parcel.writeString(apkPackageName)
        parcel.writeParcelable(applicationInfo, flags)
    }

    companion object CREATOR : Parcelable.Creator<ScannerFile> {
        override fun createFromParcel(parcel: Parcel): ScannerFile {
            return ScannerFile(parcel)
        }

        override fun newArray(size: Int): Array<ScannerFile?> {
            return arrayOfNulls(size)
        }
    }

}
