/*
 * Scans installed apps for dangerous ones. It takes the app list from the ScannerSource and drops
 * the entry whose package equals ownPackageName. The rest goes to saveScanResults, and the
 * returned apps are mapped to DangerousAppInfo. Each stage's duration is logged.
 */
package com.zensalia.cleaner.util.scanner.apps

import logging.AppLogger
import com.zensalia.cleaner.data.dto.DangerousAppInfo
import scan.app.ScannerSource
import app.data.ScanHistoryRepository

class DangerousAppsScanner(
    private val ownPackageName: String,
    private val filesManager: ScannerSource,
    private val scanAppsRepository: ScanHistoryRepository
) {

    suspend fun scanApps(): List<DangerousAppInfo> {
        var beforeTime = System.currentTimeMillis()
        val appsToScan = filesManager.getApps().filter { it.packageName != ownPackageName }
        var afterTime = System.currentTimeMillis()
        // The integer division logs whole seconds and truncates, so 999 ms logs 0 and 1999 ms logs
        // 1.
        AppLogger.instance.log("scanApps: ${appsToScan.size} execute: ${(afterTime - beforeTime) / 1000}")
        beforeTime = System.currentTimeMillis()
        val scanAppsResponseResult = scanAppsRepository.saveScanResults(appsToScan)
        // A null result yields an empty list, so callers get no apps rather than an error.
        val scanAppsResponse = scanAppsResponseResult?.apps ?: emptyList()
        afterTime = System.currentTimeMillis()
        AppLogger.instance.log("dangerousApps: ${scanAppsResponse.size} execute: ${(afterTime - beforeTime) / 1000}")
        return scanAppsResponse.map { app ->
            DangerousAppInfo(
                appName = app.appName,
                packageName = app.packageName,
                reason = app.reason
            )
        }
    }
}
