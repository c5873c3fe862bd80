/*
 * Pairs a subscription title and type with an icon stored as an Int.
 */
package com.zensalia.cleaner.data.dto

import androidx.annotation.Keep

@Keep
data class SubscriptionItem(
    val title: String,
    val type: SubscriptionType,
    val icon: Int
)
