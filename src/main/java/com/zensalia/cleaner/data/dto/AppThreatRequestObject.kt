package com.zensalia.cleaner.data.dto

import androidx.annotation.Keep

@Keep
data class AppThreatRequestObject(val package_name: String, val ml_score: Float, val malware: String)
