/*
 * Handles a single purchase. It sorts the purchase as consumable or not through a one-element flag
 * array shared with the caller. It then either consumes the purchase or acknowledges it through
 * the billing client's suspending call. Both paths end by passing the purchase to
 * purchaseProcessing.finish, except when it was already acknowledged.
 */
package com.zensalia.cleaner.common.utils.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun CoroutineScope.processPurchaseList(
    purchase: Purchase,
    dataSource: BillingDataSource,
    isItemConsumable: Array<Boolean>
) {
    // The flag is shared with the caller and tells whether the purchase holds consumable skus
    for (sku in purchase.products) {
        // A consumable sku sets the flag, and a non-consumable sku after that clears it and stops
        // the scan; for example, [consumable, plain] ends false.
        if (dataSource.consumableSkus.contains(sku)) {
            isItemConsumable[0] = true
        } else if (isItemConsumable[0]) {
            AppLogger.error(
                "devuserPurchase cannot contain a mixture of consumableand non-consumable items: ${purchase.products}"
            )
            isItemConsumable[0] = false
            break
        }
    }
    if (isItemConsumable[0]) {
        dataSource.consumePurchase(purchase)
        dataSource.purchaseProcessing.finish(purchase)
    } else {
        val alreadyAcknowledged: Boolean = purchase.isAcknowledged
        // An already acknowledged purchase returns here, with no sku state change and no finish
        // call.
        if (alreadyAcknowledged) {
            return
        } else {
            val token: String = purchase.purchaseToken
            val acknowledgePayload: AcknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(token)
                .build()
            val billingResult = dataSource.billingClient.acknowledgePurchase(acknowledgePayload)
            // Sku states move to purchased-and-acknowledged only on OK, and finish below runs
            // either way.
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                AppLogger.error("devuserError acknowledging purchase: ${purchase.products}")
            } else {
                for (sku in purchase.products) {
                    dataSource.setSkuState(sku, BillingDataSource.SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
                }
            }
            dataSource.purchaseProcessing.finish(purchase)
        }
    }
}
