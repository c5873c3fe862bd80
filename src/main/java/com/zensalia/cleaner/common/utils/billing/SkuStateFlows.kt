/*
 * Maps a sku state flow to booleans. One is true only in the pending state, the other only once
 * the purchase is both purchased and acknowledged, and every other state gives false.
 */
package com.zensalia.cleaner.common.utils.billing

import com.zensalia.cleaner.common.utils.billing.BillingDataSource.SkuState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Suppress("NOTHING_TO_INLINE")
internal inline fun Flow<SkuState>.isPendingPayment(): Flow<Boolean> {
    return map { skuState ->
        skuState == SkuState.SKU_STATE_PENDING
    }
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun Flow<SkuState>.isPurchased(): Flow<Boolean> {
    return map { skuState ->
        skuState == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }
}
