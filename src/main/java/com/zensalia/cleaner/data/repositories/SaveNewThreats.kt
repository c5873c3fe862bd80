/*
 * Returns a copy of the ScanResult with its threats replaced by the given list.
 */
package com.zensalia.cleaner.data.repositories

import app.scan.result.ScanResult
import app.scan.result.ThreatInfoProto

internal fun saveNewThreats(
    result: ScanResult,
    threats: List<ThreatInfoProto>
): ScanResult {
    return result.toBuilder().apply {
        // Without this clear, the new threats would be added after the old ones.
        clearThreats()
        addAllThreats(threats)
    }.build()
}
