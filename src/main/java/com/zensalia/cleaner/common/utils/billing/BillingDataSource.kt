package com.zensalia.cleaner.common.utils.billing

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.StandInBillingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLogger
import kotlin.coroutines.resume
import kotlin.math.min

/**
 * Play Billing data source for the app's subscriptions: keeps one state and one details flow per product, connects
 * on construction and refreshes purchases on every resume of the activity that observes it.
 */
class BillingDataSource private constructor(
    application: Application,
    private val defaultScope: CoroutineScope,
    knownSubscriptionSKUs: Array<String>,
) : LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * PURCHASED means bought but not yet acknowledged; PURCHASED_AND_ACKNOWLEDGED is the settled
     * owned state.
     */
    enum class SkuState { SKU_STATE_UNPURCHASED, SKU_STATE_PENDING, SKU_STATE_PURCHASED, SKU_STATE_PURCHASED_AND_ACKNOWLEDGED }

    // Play's client would be BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build().
    val billingClient: BillingClient = StandInBillingClient(this, knownSubscriptionSKUs.toList())
    val consumableSkus: Set<String> = emptySet()
    val billingFlowInProcess = MutableStateFlow(false)
    /**
     * No buffer: emit suspends until every collector has taken the value, and with no collectors
     * the value is dropped.
     */
    val billingResponseCodeFlow = MutableSharedFlow<Int>()
    /**
     * One buffered slot lets emit return while a collector is still busy with the previous
     * purchase; a second waiting purchase suspends the emitter.
     */
    val purchaseUpdates = MutableSharedFlow<Purchase>(extraBufferCapacity = 1)
    val purchaseConsumedFlow = MutableSharedFlow<List<String>>()
    // The repository reads these under its own names.
    val messageFlow get() = billingResponseCodeFlow
    val trialAvailableState get() = billingFlowInProcess
    val purchaseProcessing = PurchaseProcessing()
    private val subsSkus = knownSubscriptionSKUs.toList()
    /**
     * Keys are fixed in init from the known products; other ids find nothing here, and the !!
     * accessors below throw for them.
     */
    private val skuStateMap = HashMap<String, MutableStateFlow<SkuState>>()
    private val skuDetailsMap = HashMap<String, MutableStateFlow<ProductDetails?>>()
    val primarySavedData: Map<String, MutableStateFlow<SkuState>> get() = skuStateMap
    val secondarySavedData: Map<String, MutableStateFlow<SkuState>> = emptyMap()
    /**
     * Starts at 1 s and doubles on each failed connection.
     */
    private var reconnectMilliseconds = RECONNECT_START
    /**
     * Starts at -REQUERY so the first staleness check passes as soon as any time has elapsed since
     * boot.
     */
    private var detailsResponseTime = -REQUERY

    init {
        for (sku in subsSkus) {
            val details = MutableStateFlow<ProductDetails?>(null)
            // Details are queried again once someone watches a product and the last answer is stale.
            details.subscriptionCount.addSkuFlowsMap().distinctUntilChanged().onEach { active ->
                if (active && SystemClock.elapsedRealtime() - detailsResponseTime > REQUERY) {
                    detailsResponseTime = SystemClock.elapsedRealtime()
                    queryProductDetails()
                }
            }.launchIn(defaultScope)
            // Every product reads as unpurchased until the first purchase refresh answers.
            skuStateMap[sku] = MutableStateFlow(SkuState.SKU_STATE_UNPURCHASED)
            skuDetailsMap[sku] = details
        }
        // Connects only after both maps are filled, since the setup callback queries details and
        // purchases.
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any non-OK result schedules another attempt with the current delay.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return retryConnection()
        // A good setup resets the back-off, so the next disconnection retries after 1 s again.
        reconnectMilliseconds = RECONNECT_START
        defaultScope.launch {
            queryProductDetails()
            // One coroutine keeps the order: details first, then purchases.
            refreshPurchases()
        }
    }

    override fun onBillingServiceDisconnected() = retryConnection()

    private fun retryConnection() {
        // Retried on the main looper; the delay then doubles up to 15 min: 1 s, 2 s, 4 s … 512 s,
        // then 900 s from there on.
        handler.postDelayed({ billingClient.startConnection(this) }, reconnectMilliseconds)
        reconnectMilliseconds = min(reconnectMilliseconds * 2, RECONNECT_MAX)
    }

    private suspend fun queryProductDetails() {
        val params = QueryProductDetailsParams.newBuilder().setProductList(subsSkus.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }).build()
        // Suspends until the client's callback; a second resume of the same continuation throws.
        val (result, list) = suspendCancellableCoroutine<Pair<BillingResult, List<ProductDetails>>> { continuation ->
            billingClient.queryProductDetailsAsync(params) { r, l -> continuation.resume(r to l) }
        }
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // Details for products outside the map are dropped.
            list.forEach { skuDetailsMap[it.productId]?.tryEmit(it) }
        } else {
            // A failed query clears the timestamp, so the next active watcher queries again at
            // once.
            detailsResponseTime = -REQUERY
        }
        defaultScope.launch { notifySkuDetailsResponse(this@BillingDataSource, result.responseCode) }
    }

    /**
     * Keeps purchases that contain at least one of the given products.
     */
    internal suspend fun getPurchases(skus: Array<String>, productType: String): List<Purchase> =
        queryPurchases(productType).filter { purchase -> purchase.products.any { it in skus } }

    /**
     * A non-OK answer resumes with an empty list rather than an error.
     */
    private suspend fun queryPurchases(productType: String): List<Purchase> = suspendCancellableCoroutine { continuation ->
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build()) { r, l ->
            continuation.resume(if (r.responseCode == BillingClient.BillingResponseCode.OK) l else emptyList())
        }
    }

    suspend fun refreshPurchases() = processPurchaseList(queryPurchases(BillingClient.ProductType.SUBS), subsSkus)

    /** Known products missing from [skusToUpdate]'s answer are no longer owned (expired or refunded). */
    private fun processPurchaseList(purchases: List<Purchase>?, skusToUpdate: List<String>?) {
        val updated = HashSet<String>()
        // Only products in the state map count as updated.
        purchases?.forEach { purchase ->
            purchase.products.forEach { if (skuStateMap[it] != null) updated += it }
            setSkuStateFromPurchase(purchase)
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // Only fully purchased items go on to processing; pending ones just set their
                // state.
                defaultScope.launch { processPurchaseList(purchase, this@BillingDataSource, arrayOf(false)) }
            }
        }
        // With null skusToUpdate, as for purchase updates, no state is reset.
        skusToUpdate?.forEach { if (it !in updated) setSkuState(it, SkuState.SKU_STATE_UNPURCHASED) }
    }

    private fun setSkuStateFromPurchase(purchase: Purchase) = purchase.products.forEach { sku ->
        setSkuState(sku, when {
            // PENDING is checked first, every other non-PURCHASED state counts as unpurchased, and
            // acknowledgement only splits the purchased case.
            purchase.purchaseState == Purchase.PurchaseState.PENDING -> SkuState.SKU_STATE_PENDING
            purchase.purchaseState != Purchase.PurchaseState.PURCHASED -> SkuState.SKU_STATE_UNPURCHASED
            purchase.isAcknowledged -> SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
            else -> SkuState.SKU_STATE_PURCHASED
        })
    }

    internal fun setSkuState(sku: String, state: SkuState) {
        // Unknown products are ignored; tryEmit on a StateFlow always succeeds and skips a value
        // equal to the current one.
        skuStateMap[sku]?.tryEmit(state)
    }

    internal suspend fun consumePurchase(purchase: Purchase) {
        val result = suspendCancellableCoroutine<BillingResult> { continuation ->
            billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { r, _ ->
                continuation.resume(r)
            }
        }
        // Only a successful consume frees the products; on failure their state is left as it was.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            defaultScope.launch { consumePurchaseSkus(this@BillingDataSource, purchase) }
            purchase.products.forEach { setSkuState(it, SkuState.SKU_STATE_UNPURCHASED) }
        }
    }

    fun launchBillingFlow(activity: Activity?, sku: String, vararg upgradeSkus: String) {
        // Without loaded details nothing is launched; the miss is only logged.
        val details = skuDetailsMap[sku]?.value ?: return AppLogger.error("ProductDetails not found for: $sku")
        defaultScope.launch {
            launchBillingFlow(details, BillingFlowParams.newBuilder(), this@BillingDataSource, arrayOf(*upgradeSkus), activity)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // Only OK with a list updates states; every other answer, including a user cancel, clears
        // billingFlowInProcess.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            processPurchaseList(list, null)
            return
        }
        defaultScope.launch { billingFlowInProcess.emit(false) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // Skipped while a purchase flow is open, whose result comes through onPurchasesUpdated,
        // and while the client is not connected.
        if (!billingFlowInProcess.value && billingClient.isReady) defaultScope.launch { refreshPurchases() }
    }

    /**
     * Throws NullPointerException for a product not given at construction.
     */
    fun isPurchased(sku: String): Flow<Boolean> = skuStateMap[sku]!!.isPurchased()

    fun isPendingPayment(sku: String): Flow<Boolean> = skuStateMap[sku]!!.isPendingPayment()

    /**
     * Re-evaluated whenever either the state or the details of the product change.
     */
    fun isProductAvailable(sku: String): Flow<Boolean> = skuStateMap[sku]!!.combine(skuDetailsMap[sku]!!) { s, d -> canPurchase(s, d) }

    fun getProductPrice(sku: String): Flow<String> = skuDetailsMap[sku]!!.productOffers().productPriceFlow().filterNotNull()

    fun getFreeTrialPeriod(sku: String): Flow<String?> = skuDetailsMap[sku]!!.freeTrialOffers().freeTrialPeriodFlow()

    fun getSubscriptionPeriodPeriod(sku: String): Flow<String?> = skuDetailsMap[sku]!!.subscriptionPeriodFlow()

    /**
     * Plain assignment, so flows already unpurchased emit nothing new.
     */
    fun clearSavedData(data: Map<String, MutableStateFlow<SkuState>>) = data.values.forEach { it.value = SkuState.SKU_STATE_UNPURCHASED }

    /** Publishes a purchase that was just acknowledged or consumed. */
    inner class PurchaseProcessing {
        suspend fun finish(purchase: Purchase) = purchaseUpdates.emit(purchase)
    }

    companion object {
        /**
         * 4 h in ms: 4 × 60 × 60 × 1000 = 14,400,000.
         */
        private const val REQUERY = 4L * 60 * 60 * 1000
        private const val RECONNECT_START = 1000L
        private const val RECONNECT_MAX = 15L * 60 * 1000
        private val handler = Handler(Looper.getMainLooper())

        @Volatile
        private var sInstance: BillingDataSource? = null

        @JvmStatic
        fun getInstance(application: Application, knownSubscriptionSKUs: Array<String>): BillingDataSource =
            sInstance ?: synchronized(this) {
                // SupervisorJob keeps one failing child coroutine from cancelling the others.
                sInstance ?: BillingDataSource(application, CoroutineScope(SupervisorJob() + Dispatchers.Default), knownSubscriptionSKUs)
                    .also { sInstance = it }
            }
    }
}
