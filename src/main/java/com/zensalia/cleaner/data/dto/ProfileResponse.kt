/*
 * Holds four nullable sections (flow, ml_profile, subscription, whitelist), and any of them may be
 * absent.
 */
package com.zensalia.cleaner.data.dto

import androidx.annotation.Keep

@Keep
data class ProfileResponse(
    val flow: FlowResponse?,
    val ml_profile: MLScanProfile?,
    val subscription: SubscriptionInfoResponse?,
    val whitelist: MLScanWhitelistItems?
)
