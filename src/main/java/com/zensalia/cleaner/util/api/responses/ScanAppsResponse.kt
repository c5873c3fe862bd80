/*
 * Top-level scan response; Moshi parses the apps JSON array into ScanAppResponse entries.
 */
package com.zensalia.cleaner.util.api.responses

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class ScanAppsResponse(
    @field:Json(name = "apps") val apps: List<ScanAppResponse>
)
