// Stands in for Google Play's billing service (the BillingClient that BillingClient.newBuilder() builds): it answers
// product details for the app's catalogue, holds no purchases (unpaid), and answers a purchase flow as cancelled.
// Only a test's own call (setPaid, deliver) makes a purchase.
package com.android.billingclient.api

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject

class StandInBillingClient(
    private val listener: PurchasesUpdatedListener,
    private val catalogue: List<String>,
) : BillingClient() {
    private val owned = LinkedHashMap<String, Purchase>()
    private var ready = false

    override fun startConnection(listener: BillingClientStateListener) {
        ready = true
        listener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    override fun isReady() = ready

    /** Each catalogue product is a yearly subscription of 99.99 with a 3-day free trial (the app's own default plan). */
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), catalogue.map { id ->
            val phases = JSONArray()
                .put(phase("P3D", "Free", 0L, 2))
                .put(phase("P1Y", "$99.99", 99_990_000L, 1))
            val offer = JSONObject().put("basePlanId", "yearly").put("offerIdToken", "offer-$id")
                .put("offerTags", JSONArray()).put("pricingPhases", phases)
            ProductDetails(JSONObject().put("productId", id).put("type", ProductType.SUBS).put("title", id)
                .put("name", id).put("description", id).put("subscriptionOfferDetails", JSONArray().put(offer)).toString())
        })
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned.values.toList())


    /** The purchase dialog is left without paying: nothing is bought. */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        Handler(Looper.getMainLooper()).post { listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null) }
        return result(BillingResponseCode.OK)
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = owned[params.purchaseToken]
            ?: return listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED))
        owned[purchase.purchaseToken] = Purchase(JSONObject(purchase.originalJson).put("acknowledged", true).toString(), "")
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK))
    }

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val code = if (owned.remove(params.purchaseToken) != null) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
        listener.onConsumeResponse(result(code), params.purchaseToken)
    }

    /** A test's own purchase: the user now owns productId (as after paying on Play), unacknowledged. */
    fun setPaid(productId: String): Purchase {
        val token = "token-$productId-${owned.size}"
        val purchase = Purchase(JSONObject().put("productIds", JSONArray().put(productId)).put("purchaseToken", token)
            .put("purchaseState", 1).put("purchaseTime", System.currentTimeMillis()).put("acknowledged", false)
            .put("autoRenewing", true).toString(), "")
        owned[token] = purchase
        return purchase
    }

    /** A test's own call: Play reports the completed purchase dialog to the app. */
    fun deliver(purchase: Purchase) = listener.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase))

    private fun phase(period: String, price: String, micros: Long, recurrence: Int) = JSONObject()
        .put("billingPeriod", period).put("formattedPrice", price).put("priceAmountMicros", micros)
        .put("priceCurrencyCode", "USD").put("recurrenceMode", recurrence).put("billingCycleCount", if (recurrence == 2) 1 else 0)

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    override fun endConnection() = notCalled()
    override fun getConnectionState(): Int = notCalled()
    override fun isFeatureSupported(feature: String): BillingResult = notCalled()
    override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener): BillingResult =
        notCalled()
    override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener) =
        notCalled()
    override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) = notCalled()
    override fun queryPurchaseHistoryAsync(productType: String, listener: PurchaseHistoryResponseListener) = notCalled()
    override fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) = notCalled()
    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) = notCalled()
    private fun notCalled(): Nothing = throw UnsupportedOperationException("the app does not call this")
}
