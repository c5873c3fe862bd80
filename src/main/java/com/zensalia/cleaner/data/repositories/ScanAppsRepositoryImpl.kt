/*
 * Maps each scanned app to a name-and-package request, sends the list with the stored user UUID,
 * and returns the response body, which may be null.
 */
package com.zensalia.cleaner.data.repositories

import com.zensalia.cleaner.data.dto.ScannerApp
import com.zensalia.cleaner.util.api.requests.ScanAppRequest
import com.zensalia.cleaner.util.api.requests.ScanAppsRequest
import com.zensalia.cleaner.util.api.responses.ScanAppsResponse
import api.ReferrerApi
import kotlinx.coroutines.flow.first

suspend fun scanApps(
    api : ReferrerApi,
    preferences : PreferencesRepository,
    scannerApps : List<ScannerApp>
) : ScanAppsResponse?{
    val request = ScanAppsRequest(scannerApps.map { ScanAppRequest(it.name, it.packageName) })
    // first() suspends until the UUID flow emits, then uses only that first value; if the flow
    // completes without emitting, first() throws.
    return api.scanApps(preferences.uniqueUserUUID.first(), request).body()
}
