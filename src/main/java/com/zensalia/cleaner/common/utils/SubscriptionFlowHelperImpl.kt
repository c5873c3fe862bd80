package com.zensalia.cleaner.common.utils

import android.app.Activity
import app.data.BillingRepository
import app.data.InitialRequestRepository
import com.android.billingclient.api.Purchase
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import permissions.AlarmPermissionStates
import scan.app.ActionHandler
import scan.app.NetworkAvailability
import scan.app.ResourceProvider
import scheduling.Schedulers

/**
 * The purchase steps the subscription and ML threats screens share: prices and trial of the stored subscription,
 * the purchase itself, and what follows once the user is subscribed.
 */
class SubscriptionFlowHelperImpl(
    private val preferences: PreferencesRepository,
    private val resourceProvider: ResourceProvider,
    val billingRepo: BillingRepository,
    private val subscriptionRepo: InitialRequestRepository,
    private val networkAvailability: NetworkAvailability,
    private val appStates: AlarmPermissionStates,
    private val schedulers: Schedulers,
    private val listener: ActionHandler,
) {
    /**
     * flatMapLatest drops the previous product's price stream whenever the stored subscription
     * info changes, so only the current product is shown.
     */
    val priceFlow: Flow<String> = preferences.subscriptionInfo.flatMapLatest { billingRepo.observeProductPrice(it.productId) }

    val buttonStateFlow: Flow<Boolean> = preferences.subscriptionInfo.flatMapLatest { billingRepo.observeProductAvailable(it.productId) }

    /**
     * onStart gives the current state at once; after that it is re-read on each purchase update,
     * not taken from the purchase itself.
     */
    val subscriptionState: Flow<Boolean> = billingRepo.getPurchaseUpdates()
        .map { billingRepo.checkIfUserSubscribed() }
        .onStart { emit(billingRepo.checkIfUserSubscribed()) }

    fun getPriceDescriptionPeriodKey(productId: String) = billingRepo.getSubscriptionPeriodType(productId)

    /**
     * Null when the trial flow completes without emitting.
     */
    suspend fun getFreeTrialPeriod(productId: String): Int? = billingRepo.getFreeTrialPeriod(productId).firstOrNull()

    fun getProductPrice(productId: String) = billingRepo.observeProductPrice(productId)

    fun startPurchase(productId: String, activity: Activity) = billingRepo.launchPurchase(activity, productId)

    /** A new purchase counts once the user is subscribed: the refresh jobs run from its purchase time. */
    suspend fun handleNewPurchases(purchase: Purchase) {
        // A purchase that leaves the user unsubscribed stores, schedules and notifies nothing.
        if (!billingRepo.checkIfUserSubscribed()) return
        // Stored before the jobs are scheduled and before the listener hears of the change.
        preferences.setSubscriptionStartTime(purchase.purchaseTime)
        schedulers.scheduleBillingRefreshes()
        listener.userStateChangedToSubscribed()
    }

    suspend fun refreshPurchases() {
        billingRepo.endConnection()
        if (billingRepo.checkIfUserSubscribed()) listener.userStateChangedToSubscribed()
    }
}
