/*
 * Handles failures while reading scan policy data. An IOException is logged, and the flow then
 * emits ScanPolicy's default instance, while any other exception propagates unchanged.
 */
package com.zensalia.cleaner.data.repositories

import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import app.scan.result.ScanPolicy

internal suspend fun handleMlScanDataError(
    collector: FlowCollector<ScanPolicy>,
    exception: Throwable,
) {
    if (exception is IOException) {
        AppLogger.e(exception, "Error reading preferences.")
        val scanData = ScanPolicy.getDefaultInstance()
        collector.emit(scanData)
    } else {
        throw exception
    }
}
