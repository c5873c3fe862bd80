/*
 * Drives a subscription screen. onCreate loads the stored subscription info, or a built-in
 * default, then fills LiveData for the price description, the paid-button text and the list of
 * subscription items. Price, trial length and billing period come from SubscriptionFlowHelperImpl,
 * which also starts purchases and is handed this view model as its ActionHandler. The overrides
 * below turn those callbacks into SubscriptionAction events. After a subscription or a
 * free-version click, navigation picks the next permission screen or the start screen.
 */
package com.zensalia.cleaner.ui.main.subscription

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.BillingRepository
import app.data.InitialRequestRepository
import permissions.AlarmPermissionStates
import base.BaseViewModel
import com.android.billingclient.api.Purchase
import com.zensalia.cleaner.R
import com.zensalia.cleaner.common.utils.SubscriptionFlowHelperImpl
import com.zensalia.cleaner.data.dto.FlowType
import com.zensalia.cleaner.data.dto.SubscriptionInfo
import com.zensalia.cleaner.data.dto.SubscriptionItem
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.data.repositories.SubscriptionPeriodType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import scan.app.ActionHandler
import scan.app.NetworkAvailability
import scan.app.ResourceProvider
import scheduling.Schedulers

class SubscriptionViewModel(
  val preferences: PreferencesRepository,
  val resourceProvider: ResourceProvider,
  val subscriptionRepo: InitialRequestRepository,
  val appStates: AlarmPermissionStates,
  billingRepo: BillingRepository,
  networkAvailability: NetworkAvailability,
  schedulers: Schedulers,
) : BaseViewModel<SubscriptionAction>(), ActionHandler {

  /**
   * Created with the constructor arguments. The LiveData properties below read its flows, and
   * Kotlin initializes properties in textual order, so it has to be declared above them.
   */
  private val flowHelper = SubscriptionFlowHelperImpl(
    preferences, resourceProvider, billingRepo, subscriptionRepo,
    networkAvailability, appStates, schedulers, this,
  )
  /**
   * Set only inside the coroutine started by onCreate; onPaidVersionItemClicked waits for it.
   */
  private lateinit var subsInfo: SubscriptionInfo
  /**
   * Job of the coroutine launched by onCreate. It stays null until onCreate is called, and while
   * it is null onPaidVersionItemClicked does not wait.
   */
  private var created: Job? = null

  @JvmField
  val subscriptionItems = MutableLiveData<List<SubscriptionItem>>()

  /**
   * asLiveData collects the helper's flow only while the LiveData has active observers.
   */
  val priceTextLiveData: LiveData<String> = flowHelper.priceFlow.asLiveData()

  /**
   * Purchase updates come straight from the billing repository reached through the helper;
   * onReceivedNewPurchases is where a purchase is passed back for handling.
   */
  val billingResult: LiveData<Purchase> = flowHelper.billingRepo.getPurchaseUpdates().asLiveData()

  val buttonStateLiveData: LiveData<Boolean> = flowHelper.buttonStateFlow.asLiveData()

  private val _priceDescription = MutableLiveData<String>()
  @JvmField
  val priceDescriptionLiveData: LiveData<String> = _priceDescription

  private val _paidButtonText = MutableLiveData<String>()
  @JvmField
  val paidButtonTextLiveData: LiveData<String> = _paidButtonText

  fun onCreate() = viewModelScope.launch {
    // Falls back to the default subscription when none is stored
    subsInfo = preferences.subscriptionInfo.firstOrNull() ?: SubscriptionInfo(
      productId = "antivirus_3",
      price = 99.99,
      title = "3 day free trial, afterwards a paid subscription of 99.99$ per year. Cancel anytime during trial period.",
      period = 365,
      trialPeriod = 3,
      subscriptionKey = "efdc475cd73a6482c54f19954c5c7c0f",
    )
    // subsInfo has to be assigned before these calls, because each of them reads it.
    // initializeViews already sets both texts, and the two calls after it set them again from the
    // same subsInfo.
    initializeViews()
    setPaidBtnText()
    setPriceText()
  }.also { created = it }

  private suspend fun initializeViews() {
    setPriceText()
    setPaidBtnText()

    // The ML_SCANNER and SERCHERR_ML_SCANNER flow types list pending signatures; every other flow
    // type lists pending requests.
    val flowType = appStates.getFlowType()
    subscriptionItems.value = if (
      flowType == FlowType.ML_SCANNER ||
      flowType == FlowType.SERCHERR_ML_SCANNER
    ) {
      subscriptionRepo.getPendingSignatures()
    } else {
      subscriptionRepo.getPendingRequests()
    }
  }

  private suspend fun setPriceText() {
    val price = getPrice(subsInfo)
    val trialPeriod = getFreeTrialPeriod(subsInfo)
    // If the flow completes without emitting, the period defaults to YEARLY, so the description
    // says "year".
    val priceDescriptionPeriodKey = flowHelper.getPriceDescriptionPeriodKey(subsInfo.productId).firstOrNull()
      ?: SubscriptionPeriodType.YEARLY
    val periodInt = if (priceDescriptionPeriodKey == SubscriptionPeriodType.YEARLY) {
      R.string.year
    } else {
      R.string.month
    }
    val periodValue = resourceProvider.getString(periodInt)
    // With a 3-day trial, price "99.99" and the year string, the trial pattern is formatted with
    // those three values in that order. With no trial, the other pattern receives only the price
    // and the period.
    val priceDescription = if (trialPeriod > 0) {
      resourceProvider
        .getString(R.string.subscription_price_description_with_trial_pattern)
        .format(trialPeriod, price, periodValue)
    } else {
      resourceProvider
        .getString(R.string.subscription_price_description_pattern)
        .format(price, periodValue)
    }
    _priceDescription.value = priceDescription
  }

  private suspend fun setPaidBtnText() {
    // A helper that returns null for the trial is treated as 0 days, which picks the plain button
    // title.
    val trialPeriod = getFreeTrialPeriod(subsInfo)
    val title = if (trialPeriod > 0) {
      resourceProvider.getString(R.string.subscription_paid_button_free_trial_title)
    } else {
      resourceProvider.getString(R.string.subscription_paid_button_title)
    }
    _paidButtonText.value = title
  }

  private suspend fun getFreeTrialPeriod(subsInfo: SubscriptionInfo): Int {
    return flowHelper.getFreeTrialPeriod(subsInfo.productId) ?: 0
  }

  private suspend fun getPrice(subsInfo: SubscriptionInfo): String {
    // If the helper's price flow emits nothing, the stored price is shown as it is, so 99.99
    // becomes "99.99" with no currency formatting.
    return flowHelper.getProductPrice(subsInfo.productId).firstOrNull()
      ?: subsInfo.price.toString()
  }

  override fun userStateChangedToSubscribed() {
    // navigateToNextScreen is launched as a coroutine because it suspends to read the preference
    // counters.
    viewModelScope.launch { navigateToNextScreen() }
  }

  /**
   * Shows at most one screen per call, in fixed priority: file access, then alarm, then
   * notification, and the start screen only when none of the three applies. Each counter is raised after
   * its action is sent, so a later call moves on once a screen has been asked twice.
   */
  private suspend fun navigateToNextScreen() {
    if (isPermittedToDisplayDataAccessScreen()) {
      sendAction(SubscriptionAction.OpenAccessData.INSTANCE)
      preferences.increaseAskedInitiallyFileAccessCount()
      return
    }

    if (isPermittedToDisplayAlarmPermissionScreen()) {
      sendAction(SubscriptionAction.OpenAlarmPermission.INSTANCE)
      preferences.increaseAskedInitiallyAlarmPermissionCount()
      return
    }

    if (isPermittedToDisplayNotificationPermissionScreen()) {
      sendAction(SubscriptionAction.OpenNotificationPermission.INSTANCE)
      preferences.increaseAskedInitiallyNotificationPermissionCount()
    } else {
      sendAction(SubscriptionAction.OpenStart.INSTANCE)
    }
  }

  /**
   * This and the following callbacks each wrap their arguments in the matching SubscriptionAction
   * and send it for the screen to handle.
   */
  override fun onDismissed() {
    sendAction(SubscriptionAction.Acknowledge.INSTANCE)
  }

  override fun showError(message: String) {
    sendAction(SubscriptionAction.ShowError(message))
  }

  override fun launchIntent(intent: Intent?) {
    sendAction(SubscriptionAction.OpenIntent(intent))
  }

  override fun showMessage(message: String) {
    sendAction(SubscriptionAction.ShowInfo(message))
  }

  override fun showDialog(message: String, buttonTitle: String, action: (() -> Unit)?) {
    sendAction(SubscriptionAction.ShowActionDialog(message, buttonTitle, action))
  }

  private suspend fun isPermittedToDisplayNotificationPermissionScreen(): Boolean {
    if (appStates.isNotificationPermissionGranted()) {
      return false
    }

    // A count of 0 or 1 allows the screen to be shown. Once navigateToNextScreen has raised the
    // count to 2, this check returns false.
    val askedNotificationPermissionCount = preferences.askedInitiallyNotificationPermissionCount.first()
    return askedNotificationPermissionCount < 2
  }

  private suspend fun isPermittedToDisplayAlarmPermissionScreen(): Boolean {
    if (appStates.isAlarmPermissionGranted()) {
      return false
    }

    val alarmPermissionRequestedCount = preferences.askedInitiallyAlarmPermissionCount.first()
    return alarmPermissionRequestedCount < 2
  }

  /**
   * This check comes first in navigateToNextScreen. A granted file access permission skips it
   * regardless of the count.
   */
  private suspend fun isPermittedToDisplayDataAccessScreen(): Boolean {
    if (appStates.isFileAccessGranted()) {
      return false
    }

    val askedForFileAccessCount = preferences.askedInitiallyFileAccessCount.first()
    return askedForFileAccessCount < 2
  }

  fun onFreeVersionItemClicked() {
    viewModelScope.launch {
      // While a trial is available, the user gets an in-progress message and stays on this screen
      // instead of navigating.
      if (flowHelper.billingRepo.isTrialAvailable()) {
        val message = resourceProvider.getString(R.string.subscription_purchase_in_progress)
        sendAction(SubscriptionAction.ShowInfo(message))
      } else {
        navigateToNextScreen()
      }
    }
  }

  fun onPaidVersionItemClicked(activity: Activity) = viewModelScope.launch {
    // Waits for onCreate's coroutine so that subsInfo is set before it is read. If onCreate was
    // never called, nothing is awaited and subsInfo is still uninitialized.
    created?.join()
    val productId = subsInfo.productId
    flowHelper.startPurchase(productId, activity)
  }

  fun onReceivedNewPurchases(purchase: Purchase) = viewModelScope.launch {
    flowHelper.handleNewPurchases(purchase)
  }

  fun onResumed() = viewModelScope.launch {
    // Refreshes purchases on every resume, so a subscription completed elsewhere can be picked up.
    flowHelper.refreshPurchases()
  }
}
