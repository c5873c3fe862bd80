/*
 * Carries an app count and a score, with an optional per-app list that defaults to null.
 */
package com.zensalia.cleaner.data.dto

import androidx.annotation.Keep

@Keep
data class ScanReportRequestObject(
    val app_count: Int,
    val ml_score: Float,
    val app_list: List<AppThreatRequestObject>? = null
)
