/*
 * Finds the display price of a subscription. Product details flows are reduced to offer lists, and
 * each list yields the first non-empty formatted price of a pricing phase that does not last days
 * or weeks.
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
internal inline fun List<ProductDetails.SubscriptionOfferDetails>?.productPrice(): String? {
    // As in freeTrialPeriod, only the first offer counts; for example, phases [P1W "Free", P1M
    // "$4.99"] give "$4.99".
    return this?.map { offer ->
        offer.pricingPhases.pricingPhaseList
            .filter {
                val period = it.billingPeriod.lowercase(Locale.ROOT)
                // This drops the phases that freeTrialPeriod picks: "P1W" lowercases to "p1w" and
                // is removed, while "P1M" stays.
                !(period.contains("d") || period.contains("w"))
            }
            .map { it.formattedPrice }
            .firstOrNull { it.isNotEmpty() }
    }?.firstOrNull()
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun Flow<List<ProductDetails.SubscriptionOfferDetails>?>.productPriceFlow(): Flow<String?> {
    // There is one emission per upstream list, so this acts as a map.
    return flatMapLatest { offers ->
        flow {
            emit(offers.productPrice())
        }
    }
}

internal fun StateFlow<ProductDetails?>.productOffers(): Flow<List<ProductDetails.SubscriptionOfferDetails>?> {
    return filterNotNull().map { product ->
        product.subscriptionOfferDetails
    }
}
