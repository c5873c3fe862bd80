/*
 * Wraps the list of app entries as the request body under the JSON key apps.
 */
package com.zensalia.cleaner.util.api.requests

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class ScanAppsRequest (
    @field:Json(name = "apps") val apps: List<ScanAppRequest>
)
