package com.zensalia.cleaner.data.repositories

import com.zensalia.cleaner.common.utils.doInIO
import com.zensalia.cleaner.data.dto.ScannerApp
import com.zensalia.cleaner.util.api.requests.ScanAppRequest
import com.zensalia.cleaner.util.api.requests.ScanAppsRequest
import com.zensalia.cleaner.util.api.responses.ScanAppsResponse
import api.ReferrerApi
import app.data.ScanHistoryRepository
import kotlinx.coroutines.flow.first

/**
 * Both dependencies are required at construction; saving scan results always runs on the IO
 * dispatcher through UtilsKt.doInIO.
 */
class ScanAppsRepositoryImpl (
    private val api : ReferrerApi,
    private val preferences : PreferencesRepository
) : ScanHistoryRepository {

    override suspend fun saveScanResults(results: List<ScannerApp>): ScanAppsResponse? = doInIO { scanApps(results) }

    /**
     * Sends every app's name and package name in one request tagged with the stored user UUID;
     * first() waits for the first UUID value, so nothing is sent before preferences emit.
     */
    private suspend fun scanApps(scannerApps : List<ScannerApp>) : ScanAppsResponse?{
        val mRequestApps = ScanAppsRequest(scannerApps.map { ScanAppRequest(it.name, it.packageName) })
        return api.scanApps(preferences.uniqueUserUUID.first(), mRequestApps).body()
    }

}
