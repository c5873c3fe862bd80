/*
 * Holds one subscription offer with non-null fields; the empty companion object lets extension
 * functions attach to it.
 */
package com.zensalia.cleaner.data.dto

import androidx.annotation.Keep

@Keep
data class SubscriptionInfo(
    val productId: String,
    val title: String,
    val price: Double,
    val period: Int,
    val trialPeriod: Int,
    val subscriptionKey: String
) {
    companion object
}
