/*
 * Finds the trial billing period of a subscription. Product details flows are reduced to their
 * offer lists, and each list yields the period of the first pricing phase that lasts days or
 * weeks, or null.
 */
package com.zensalia.cleaner.common.utils.billing

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import java.util.Locale

@Suppress("NOTHING_TO_INLINE")
internal inline fun List<ProductDetails.SubscriptionOfferDetails>?.freeTrialPeriod(): String? {
    // Only the first offer's result is returned, even when it is null and a later offer has a
    // match; a null or empty list gives null.
    return this?.map { offerDetail ->
        offerDetail.pricingPhases.pricingPhaseList.firstNotNullOfOrNull { phase ->
            phase.billingPeriod.lowercase(Locale.ROOT).let {
                // Periods are ISO 8601 durations, so "P7D" lowercases to "p7d" and matches, while
                // "P1M" does not.
                if (it.contains("d") || it.contains("w")) phase.billingPeriod else null
            }
        }
    }?.firstOrNull()
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun Flow<List<ProductDetails.SubscriptionOfferDetails>?>.freeTrialPeriodFlow(): Flow<String?> {
    // Each upstream list produces exactly one value, so this acts as a map.
    return flatMapLatest { offerDetails ->
        flow {
            emit(offerDetails.freeTrialPeriod())
        }
    }
}

internal fun StateFlow<ProductDetails?>.freeTrialOffers(): Flow<List<ProductDetails.SubscriptionOfferDetails>?> {
    // Null product values are dropped, but a product without subscription offers still emits null.
    return filterNotNull().map { product ->
        product.subscriptionOfferDetails
    }
}
