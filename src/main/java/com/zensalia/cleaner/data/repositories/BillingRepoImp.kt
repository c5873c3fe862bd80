package com.zensalia.cleaner.data.repositories

import android.app.Activity
import app.data.BillingRepository
import logging.AppLogger
import app.support.AppUtils
import com.android.billingclient.api.Purchase
import com.zensalia.cleaner.common.utils.billing.BillingDataSource
import com.zensalia.cleaner.data.PaymentState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Wraps BillingDataSource for the app's billing screens. Purchase updates are filtered to the
 * products in AppUtils.antivirusKeys, and subscription state is resolved by checking those
 * products in the order the key collection is iterated.
 */
class BillingRepoImp(private val billingDataSource: BillingDataSource) : BillingRepository {
    private val scope: CoroutineScope = GlobalScope
    private val mutableMessages = MutableSharedFlow<Purchase>()
    /**
     * This is the same instance as mutableMessages, and getPurchaseUpdates hands it out typed only
     * as SharedFlow.
     */
    private val messages = mutableMessages
    private val messageState = billingDataSource.messageFlow.asSharedFlow()

    init {
        // The collector runs in GlobalScope, so it is not tied to any screen and keeps running
        // until purchaseUpdates completes or throws.
        scope.launch {
            try {
                // Forward the first purchase that contains one of the known products
                billingDataSource.purchaseUpdates.collect { purchaseEvent ->
                    for (purchaseName in purchaseEvent.products)
                        // The break means an event listing several known products is refreshed and
                        // emitted once, not once per matching product.
                        if (AppUtils.antivirusKeys.contains(purchaseName)) {
                            billingDataSource.refreshPurchases()
                            // The shared flow has no replay or buffer, so emit suspends until
                            // every current subscriber takes the event, and an event is lost if
                            // nobody is collecting.
                            mutableMessages.emit(purchaseEvent)
                            break
                        }
                }
            } catch (e: Throwable) {
                // Both log lines run only when collection ends by throwing, which includes
                // cancellation.
                AppLogger.instance.log("appdev $TAG Collection complete")

                AppLogger.instance.log("appdev $TAG Collection Coroutine Scope Exited")
            }
        }
    }

    override suspend fun getFreeTrialPeriod(productId: String): Flow<Int?> {
        return billingDataSource.getFreeTrialPeriod(productId)
            .onEach { AppLogger.instance.log("$TAG free period value is $it") }
            .map { period -> period?.replace(Regex("[^0-9]"), "") }
            .map { period -> period?.let { Integer.parseInt(it) } }
            .catch { AppLogger.instance.log("$TAG Fail to parse free trial period") }
    }

    override fun endConnection() {
        billingDataSource.resume()
    }

    override fun getPurchaseFlow() = messageState

    override suspend fun getPaymentState(): PaymentState {
        AppUtils.antivirusKeys.forEach { productId ->
            val purchasedFlow = observePurchased(productId)
            val pendingFlow = billingDataSource.isPendingPayment(productId)
            // A purchase takes priority over a pending payment for the same product.
            val paymentStateFlow = combine(purchasedFlow, pendingFlow) { purchased, pending ->
                when {
                    purchased -> PaymentState.SUBSCRIBED
                    pending -> PaymentState.PENDING_PAYMENT
                    else -> PaymentState.NOT_SUBSCRIBED
                }
            }

            val firstState = paymentStateFlow.first()
            if (firstState != PaymentState.NOT_SUBSCRIBED) {
                // The combined flow is collected a second time, and that second first value is
                // what gets returned.
                return paymentStateFlow.first()
            }
        }

        // Also the result when antivirusKeys is empty.
        return PaymentState.NOT_SUBSCRIBED
    }

    override fun getBillingDataSource(): BillingDataSource {
        return billingDataSource
    }

    override fun launchPurchase(activity: Activity, sku: String) {
        billingDataSource.launchBillingFlow(activity, sku)
    }

    override suspend fun isTrialAvailable(): Boolean {
        // asStateFlow gives a read-only view, so first returns the current value without waiting
        // for a new one.
        return billingDataSource.trialAvailableState.asStateFlow().first()
    }

    override fun observeProductAvailable(productId: String): Flow<Boolean> {
        return billingDataSource.isProductAvailable(productId)
    }

    override suspend fun checkIfUserSubscribed(): Boolean {
        AppUtils.antivirusKeys.forEach { productId ->
            val purchased = observePurchased(productId)
            // first suspends until the data source emits. The loop stops at the first purchased
            // product, so an empty key set yields false.
            if (purchased.first())
                return true
        }

        return false
    }

    override fun observeProductPrice(productId: String): Flow<String> {
        return billingDataSource.getProductPrice(productId)
    }

    fun observePurchased(productId: String) =
        billingDataSource.isPurchased(productId)


    override fun acknowledgePurchases() {
        AppLogger.instance.log("appdev clearAllSavedBillingData")
        // Both the primary and the secondary saved billing data are cleared.
        billingDataSource.clearSavedData(billingDataSource.primarySavedData)
        billingDataSource.clearSavedData(billingDataSource.secondarySavedData)
    }

    override fun getPurchaseUpdates(): SharedFlow<Purchase> {
        return messages
    }

    override fun getSubscriptionPeriodType(productId: String): Flow<SubscriptionPeriodType> {
        return billingDataSource.getSubscriptionPeriodPeriod(productId)
            .onEach { AppLogger.instance.log("$TAG subscription period value is $it") }
            .map { period ->
                when ((period ?: "").lowercase(Locale.ROOT).contains("m")) {
                    true -> SubscriptionPeriodType.MONTHLY
                    false -> SubscriptionPeriodType.YEARLY
                }
            }
            .catch { AppLogger.instance.log("$TAG Fail to parse subscription period") }
    }


    companion object {
        /**
         * simpleName can be null, and a null TAG prints as "null" in the log templates.
         */
        val TAG: String? = BillingRepoImp::class.simpleName
    }
}
