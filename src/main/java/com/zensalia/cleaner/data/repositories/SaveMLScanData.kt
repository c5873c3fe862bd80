/*
 * Builds a copy of the ScanPolicy holding the given ML scan settings.
 */
package com.zensalia.cleaner.data.repositories

import com.zensalia.cleaner.data.dto.MLScanSettings
import app.scan.result.ScanPolicy

internal fun saveMLScanData(
    scanPolicy: ScanPolicy,
    settings: MLScanSettings
): ScanPolicy {
    return scanPolicy.toBuilder().apply {
        malware = settings.malware
        suspicious = settings.suspicious
        // Cleared first so the whitelist is replaced, not appended to.
        clearWhitelist()
        addAllWhitelist(settings.whiteList)
    }.build()
}
