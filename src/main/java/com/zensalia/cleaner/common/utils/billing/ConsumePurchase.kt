/*
 * Reports a consumed purchase by emitting its product id list on the data source's
 * purchaseConsumedFlow.
 */
package com.zensalia.cleaner.common.utils.billing

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.consumePurchaseSkus(
    dataSource: BillingDataSource,
    purchase: Purchase,
) {
    dataSource.purchaseConsumedFlow.emit(purchase.products)
}
