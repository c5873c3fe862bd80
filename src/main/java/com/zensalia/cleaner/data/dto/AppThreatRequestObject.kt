/*
 * Moshi serializes each property under the snake_case JSON key named in its annotation.
 */
package com.zensalia.cleaner.data.dto

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class AppThreatRequestObject(
    @field:Json(name = "package_name") val packageName: String,
    @field:Json(name = "ml_score") val score: Float,
    @field:Json(name = "malware") val malwareName: String
)
