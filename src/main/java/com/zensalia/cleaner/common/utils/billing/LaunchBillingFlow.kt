/*
 * Starts a Play Billing purchase flow for one product, using the offer token of its first
 * subscription offer. It first asks the data source for the current subscriptions among skus.
 * Exactly one is replaced immediately at full price, and more than one is only logged. The
 * caller's builder is filled in and built here. On success billingFlowInProcess is set; otherwise
 * the response code is emitted and the error is logged.
 */
package com.zensalia.cleaner.common.utils.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun CoroutineScope.launchBillingFlow(
    productDetails: ProductDetails,
    params: BillingFlowParams.Builder,
    dataSource: BillingDataSource,
    skus: Array<String>,
    activity: Activity?
) {
    val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
    params.setProductDetailsParamsList(
        listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )
    )
    // The number of existing subscriptions for the given skus decides whether a replacement is set
    // up.
    val subscriptions: List<Purchase> = dataSource.getPurchases(skus, BillingClient.ProductType.SUBS)

    // A single existing subscription is replaced by the new one
    if (subscriptions.size == 1) {
        val oldSubId = subscriptions.firstOrNull()
        if (oldSubId != null) {
            params.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldSubId.purchaseToken)
                    .setReplaceProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_FULL_PRICE)
                    .build()
            )
        }
    } else if (subscriptions.size > 1) {
        AppLogger.tag("devuser")
        AppLogger.error("${subscriptions.size} subscriptions subscribed to. Upgrade not possible.")
    }

    // activity must be non-null, or a NullPointerException is thrown; params carries whatever the
    // steps above set, because the builder is changed in place.
    val billingResult = dataSource.billingClient.launchBillingFlow(activity!!, params.build())
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
        // OK only records that a flow is now in progress; failures go to billingResponseCodeFlow
        // instead.
        dataSource.billingFlowInProcess.value = true
        return
    }
    dataSource.billingResponseCodeFlow.emit(billingResult.responseCode)
    AppLogger.tag("devuser")
    AppLogger.error("Billing failed: + " + billingResult.debugMessage)
}
