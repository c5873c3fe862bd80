/*
 * Records a named threat found in a scanned file, together with the scan flow it belongs to, and
 * parcels all three in a fixed order.
 */
package com.zensalia.cleaner.data.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ThreatInfo(val threatName: String, val file: ScannerFile, val scannerType: FlowType = FlowType.STANDARD) : Parcelable {
    /**
     * Nested objects are read through their own creators in the order writeToParcel writes them,
     * so both methods must change together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ScannerFile.CREATOR.createFromParcel(parcel),
        FlowType.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.threatName)
        // The file and flow type are written inline without class names, matching the creator
        // calls in the reading constructor.
        file.writeToParcel(parcel, flags)
        scannerType.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ThreatInfo> {
        override fun createFromParcel(parcel: Parcel): ThreatInfo {
            return ThreatInfo(parcel)
        }

        override fun newArray(size: Int): Array<ThreatInfo?> {
            return arrayOfNulls(size)
        }
    }
}
