/*
 * Reads the billing period of the first paid pricing phase in a product's first offer, either once
 * or for each value of a flow.
 */
package com.zensalia.cleaner.common.utils.billing

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Suppress("NOTHING_TO_INLINE")
internal inline fun ProductDetails?.subscriptionPeriod(): String? {
    return this?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull {
        // Elvis binds tighter than >, so a null phase counts as 0; for example, phases [0 micros
        // P1W, 4990000 micros P1M] give P1M.
        it?.priceAmountMicros ?: 0L > 0L
    }?.billingPeriod
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun Flow<ProductDetails?>.subscriptionPeriodFlow(): Flow<String?> {
    return map { it ->
        it.subscriptionPeriod()
    }
}
