/*
 * Converts the scan results into a report request, reads the user UUID from preferences, then
 * sends the report through the api inside doInIO.
 */
package com.zensalia.cleaner.data.repositories

import app.data.ScanReportRepository
import com.zensalia.cleaner.common.utils.doInIO
import com.zensalia.cleaner.data.dto.AppThreatRequestObject
import com.zensalia.cleaner.data.dto.ScanReportRequestObject
import com.zensalia.cleaner.data.dto.ScanReportThreatInfo
import api.ReferrerApi
import kotlinx.coroutines.flow.first

class ScanReportRepoImpl (
    private val api : ReferrerApi,
    private val preferences : PreferencesRepository
) : ScanReportRepository{
    override suspend fun sendScanReports(appsCount : Int, score : Float , threats: List<ScanReportThreatInfo>?) {

        // A null threat list stays null rather than becoming empty; an empty list maps to an empty
        // list.
        val appThreats = threats?.map {
            AppThreatRequestObject(
                packageName = it.packageName,
                score = it.score,
                malwareName = it.malwareName,
            )
        }
        val request = ScanReportRequestObject(
            appsCount, score, appThreats
        )
        // The UUID is read before doInIO, so only the api call runs inside that wrapper.
        val uuid = preferences.uniqueUserUUID.first()

        doInIO {
            // The call's result is discarded, so this method reports no outcome to its caller.
            api.sendScanReport(uuid, request)
        }

    }
}
