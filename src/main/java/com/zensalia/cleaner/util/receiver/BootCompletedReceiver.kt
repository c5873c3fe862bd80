/*
 * On a boot-completed broadcast, this receiver restarts the injected ServiceRestarter with true.
 * Any other action is only logged.
 */
package com.zensalia.cleaner.util.receiver

import logging.AppLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootCompletedReceiver : BroadcastReceiver() {

    /**
     * The lazy delegate delays the Koin lookups until the first broadcast arrives.
     */
    private val koinReceiver: KoinBootCompletedReceiver by lazy { KoinBootCompletedReceiver() }

    override fun onReceive(context: Context?, intent: Intent?) {
        AppLogger.log("devlog BootCompletedReceiver onReceive ${intent?.action}")
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            koinReceiver.scanSettings.start(true)
        }
    }
}
