/*
 * Handles package added and replaced broadcasts by scanning the affected app, but only when both
 * the alarm and notification permissions are granted. A replaced package whose data string
 * contains this app's package name restarts the ServiceRestarter with false instead of scanning.
 * Every other handled case goes to KoinBroadCastReceiver.scanApp.
 */
package com.zensalia.cleaner.util.receiver

import logging.AppLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.runBlocking

class PackageChangesReceiver : BroadcastReceiver() {

    private val koinReceiver: KoinBroadCastReceiver by lazy { KoinBroadCastReceiver() }

    override fun onReceive(context: Context?, intent: Intent?) {
        val koinReceiver = koinReceiver
        AppLogger.log("devlog onReceive ${intent?.action}")
        // The permissions are checked before the action is looked at, so if either one is denied,
        // every broadcast is dropped after the log line.
        val isScanAllowed = runBlocking {
            koinReceiver.scanPermissionChecker.isAlarmPermissionGranted()
                    && koinReceiver.scanPermissionChecker.isNotificationPermissionGranted()
        }
        if (isScanAllowed) {
            if (intent?.action == Intent.ACTION_PACKAGE_REPLACED) {
                AppLogger.log("devlog ACTION_PACKAGE_REPLACED")
                // With no context, the self-update check cannot run, so the data string is scanned
                // directly.
                if (context != null) {

                    val data: String? = intent.dataString
                    // this app itself was updated: restart instead of scanning
                    if (data != null && data.contains(context.packageName)) {
                        koinReceiver.scanSettings.start(false)
                    }else{
                        koinReceiver.scanApp(data)
                    }
                }else{
                    koinReceiver.scanApp(intent.dataString)
                }
            }
            // Added packages skip the self-update check, and a null data string makes scanApp scan
            // all APKs.
            if (intent?.action == Intent.ACTION_PACKAGE_ADDED) {
                AppLogger.log("devlog ACTION_PACKAGE_ADDED")
                    koinReceiver.scanApp(intent.dataString)
            }
        }
    }

}
