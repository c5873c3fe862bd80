/*
 * Carries a flagged app's name, package and reason through a Parcel using hand-written parceling.
 * The companion CREATOR hands Android an AppInfoCreator to rebuild instances.
 */
package com.zensalia.cleaner.data.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DangerousAppInfo(val appName: String, val packageName: String, val reason: String) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel must read back identically.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        dest.writeString(packageName)
        dest.writeString(reason)
    }

    class AppInfoCreator : Parcelable.Creator<DangerousAppInfo> {
        override fun createFromParcel(parcel: Parcel): DangerousAppInfo {
            // The reads follow the write order; each !! throws if a string comes back null.
            return DangerousAppInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DangerousAppInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DangerousAppInfo> = AppInfoCreator()
    }
}
