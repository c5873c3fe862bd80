/*
 * Builds a copy of the scan result with its threats cleared.
 */
package com.zensalia.cleaner.data.repositories

import app.scan.result.ScanResult

internal fun removeAllThreatsTransform(threats: ScanResult): ScanResult {
    val builder = threats.toBuilder()
    builder.clearThreats()
    return builder.build()
}
