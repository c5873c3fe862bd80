/*
 * Describes one flagged package by its name, score and malware name, and makes it Parcelable. Its
 * fields are written as string, float, string. ScanResultsDTO also calls these methods directly to
 * nest records inside its own parcel.
 */
package com.zensalia.cleaner.data.dto

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ScanReportThreatInfo(
    val packageName: String,
    val score: Float,
    val malwareName: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(packageName)
            writeFloat(score)
            writeString(malwareName)
        }
    }

    companion object CREATOR : Parcelable.Creator<ScanReportThreatInfo> {
        override fun createFromParcel(parcel: Parcel): ScanReportThreatInfo {
            // Reads the fields in the same order writeToParcel wrote them, and the !! assertions
            // throw if either string comes back null.
            return ScanReportThreatInfo(parcel.readString()!!, parcel.readFloat(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ScanReportThreatInfo?> {
            return arrayOfNulls(size)
        }

    }
}
