/*
 * Turns a ScanPolicy flow into an MLScanSettings flow; every collect collects upstream once
 * through a new ScanSettingsCollector wrapping the caller's collector.
 */
package com.zensalia.cleaner.data.repositories

import app.scan.result.ScanPolicy
import com.zensalia.cleaner.data.dto.MLScanSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScanSettingsFlow(private val upstream: Flow<ScanPolicy>) : Flow<MLScanSettings> {
    override suspend fun collect(collector: FlowCollector<MLScanSettings>) {
        upstream.collect(ScanSettingsCollector(collector))
    }
}
