/*
 * Holds subscription fields as nullable snake_case properties, so any of them may be missing.
 */
package com.zensalia.cleaner.data.dto

import androidx.annotation.Keep

@Keep
data class SubscriptionInfoResponse(
    val title: String?,
    val product_id: String?,
    val period: Int?,
    val trial_period: Int?,
    val price: Double?,
    val subscription_key: String?
)
