/*
 * Adapts each ScanPolicy received from an upstream flow into an MLScanSettings and forwards it to
 * the wrapped collector, copying the suspicious, malware and whitelist values across unchanged.
 */
package com.zensalia.cleaner.data.repositories

import app.scan.result.ScanPolicy
import com.zensalia.cleaner.data.dto.MLScanSettings
import kotlinx.coroutines.flow.FlowCollector

class ScanSettingsCollector(private val collector: FlowCollector<MLScanSettings>) :
    FlowCollector<ScanPolicy> {
    override suspend fun emit(policy: ScanPolicy) {
        collector.emit(
            MLScanSettings(
                suspicious = policy.suspicious,
                malware = policy.malware,
                whiteList = policy.whitelistList
            )
        )
    }
}
