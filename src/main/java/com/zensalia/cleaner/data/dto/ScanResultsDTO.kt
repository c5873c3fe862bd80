/*
 * Bundles one scan's counters and duration with an optional top score and an optional per-threat
 * report list, so they can be passed as a Parcel. writeToParcel writes the nine counters and the
 * duration in declaration order. It then writes each nullable field as a 0/1 presence flag
 * followed by its data. createFromParcel must read in exactly this order. The report list is
 * nested through ScanReportThreatInfo's own write and read methods, so reordering that class's
 * fields changes this layout too.
 */
package com.zensalia.cleaner.data.dto

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ScanResultsDTO(
    val scannedFilesAmount: Int,
    var threatsDetectedAmount: Int,
    var threatsDetectedTotalAmount: Int,
    var threatsSkippedAmount: Int,
    val scanTimeSeconds: Long,
    var threatsRemovedAmount: Int,
    var mlThreatsDetectedAmount: Int,
    var mlThreatsRemovedAmount: Int,
    var mlThreatsSkippedAmount: Int,
    val highestMLScanAppValue: Float? = null,
    val scanReportData: List<ScanReportThreatInfo>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(scannedFilesAmount)
            writeInt(threatsDetectedAmount)
            writeInt(threatsDetectedTotalAmount)
            writeInt(threatsSkippedAmount)
            writeLong(scanTimeSeconds)
            writeInt(threatsRemovedAmount)
            writeInt(mlThreatsDetectedAmount)
            writeInt(mlThreatsRemovedAmount)
            writeInt(mlThreatsSkippedAmount)
            // A presence flag comes before the float: 0 means null and nothing follows, while 1
            // means a float follows, so 0.87 is written as 1 and then 0.87.
            if (highestMLScanAppValue == null) writeInt(0) else {
                writeInt(1)
                writeFloat(highestMLScanAppValue)
            }
            // The list layout is flag, then size, then each item, so an empty list writes 1 then 0
            // and reads back as an empty list rather than null.
            if (scanReportData == null) writeInt(0) else {
                writeInt(1)
                writeInt(scanReportData.size)
                scanReportData.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ScanResultsDTO> {
        /**
         * Kotlin evaluates constructor arguments left to right, so each read consumes the parcel
         * in the same sequence writeToParcel used.
         */
        override fun createFromParcel(parcel: Parcel): ScanResultsDTO {
            return ScanResultsDTO(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt().let { if (it == 0) null else parcel.readFloat() },
                parcel.readInt().let {
                    // Reads the written size, then that many records, so a three-item list is read
                    // as 1, 3, then three ScanReportThreatInfo records.
                    if (it == 0) null else {
                        val reportList = mutableListOf<ScanReportThreatInfo>()
                        val listSize = parcel.readInt()
                        repeat(listSize) {
                            reportList.add(
                                ScanReportThreatInfo.createFromParcel(
                                    parcel
                                )
                            )
                        }
                        reportList
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ScanResultsDTO?> {
            return arrayOfNulls(size)
        }
    }
}
