/*
 * Wraps a list of threats for parceling as a count followed by each ThreatInfo written inline.
 */
package com.zensalia.cleaner.data.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Threats(val data: List<ThreatInfo>) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<ThreatInfo>().apply {
            // Reads the count first, then exactly that many records; an empty list is just a zero.
            repeat(parcel.readInt()) {
                add(ThreatInfo.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size must come before the items because the reading constructor has no other way to
        // know where the list ends.
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Threats> {
        override fun createFromParcel(parcel: Parcel): Threats {
            return Threats(parcel)
        }

        override fun newArray(size: Int): Array<Threats?> {
            return arrayOfNulls(size)
        }
    }
}
