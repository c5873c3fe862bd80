/*
 * Bridges package broadcasts to the file scanner using dependencies pulled from Koin. scanApp
 * turns an intent data string into a set of ScannerFile entries: either one app looked up by name,
 * or whatever getApks returns. It then runs a blocking full scan that is not silent and uses the
 * stored signatures URL.
 */
package com.zensalia.cleaner.util.receiver

import logging.AppLogger
import app.scanner.engine.ServiceRestarter
import com.zensalia.cleaner.data.dto.ScannerFile
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.start.ScanType
import files.FileScanner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import permissions.AlarmPermissionStates
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import scan.app.ScannerSource

class KoinBroadCastReceiver : KoinComponent {

    val scanPermissionChecker: AlarmPermissionStates by inject()
    val preferencesRepository: PreferencesRepository by inject()
    val scanSettings: ServiceRestarter by inject()
    val installedAppsProvider: ScannerSource by inject()
    val fileScanner: FileScanner by inject()

    /**
     * A null or empty argument falls back to getApks. For example, "package:com.x" becomes "com.x"
     * before it is passed to getApp.
     */
    fun scanApp(packageName: String?) {
        AppLogger.log("devlog onReceive scanApp $packageName")
        val data: HashSet<ScannerFile> = HashSet()
        try {
            if (packageName != null && packageName.isNotEmpty()) {
                // the intent data string has the form "package:<name>"
                val path = packageName.removePrefix("package:")
                data.add(installedAppsProvider.getApp(path))
            } else {
                data.addAll(installedAppsProvider.getApks())
            }
        } catch (e: Exception) {
            AppLogger.error("devlog scanApp EventReceiver error", e)
        }
        if (data.isNotEmpty()) {
            // This blocks the calling thread until the first stored URL value is read and scan
            // returns.
            runBlocking {
                val databaseSignaturesUrl = preferencesRepository.databaseSignaturesUrl.first()
                fileScanner.scan(
                    scanType = ScanType.FULL,
                    isSilentScan = false,
                    files = data,
                    databaseSignaturesUrl = databaseSignaturesUrl
                )
            }
        }
    }

}
