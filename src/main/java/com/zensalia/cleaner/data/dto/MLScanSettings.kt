/*
 * Holds two Double settings, suspicious and malware, plus a whiteList of strings.
 */
package com.zensalia.cleaner.data.dto

import androidx.annotation.Keep

@Keep
data class MLScanSettings(val suspicious: Double, val malware: Double, val whiteList: List<String>)
