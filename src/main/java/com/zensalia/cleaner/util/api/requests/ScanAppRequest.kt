/*
 * Holds one app's display name and package name, which Moshi writes to the JSON keys name and
 * package_name; @Keep stops shrinking from renaming these fields.
 */
package com.zensalia.cleaner.util.api.requests

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class ScanAppRequest(
    @field:Json(name = "name") val name: String,
    @field:Json(name = "package_name") val packageName: String,
)
