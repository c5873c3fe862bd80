/*
 * One app entry in a scan response, which Moshi fills from the app_name, package_name and reason
 * JSON keys, all required non-null strings.
 */
package com.zensalia.cleaner.util.api.responses

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class ScanAppResponse(
    @field:Json(name = "app_name") val appName: String,
    @field:Json(name = "package_name") val packageName: String,
    @field:Json(name = "reason") val reason: String
)
