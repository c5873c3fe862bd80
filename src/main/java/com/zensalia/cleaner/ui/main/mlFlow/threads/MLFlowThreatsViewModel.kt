/*
 * Drives a threats screen that shows two lists, ordinary threats and ML threats, and removes items
 * from them when the user acts. Each removal first passes canRemoveFile, which deletes the file or
 * opens the app, and then takes the item out of its LiveData list and adds to a removed counter.
 * When both lists are empty, showScanResult copies the counters into scanResults and sends the
 * result event. ML removal also needs an active subscription. SubscriptionFlowHelperImpl handles
 * buying and gets this view model as its ActionHandler, so its outcomes come back through the
 * overrides here. scanResults must be assigned before the last item is removed.
 */
package com.zensalia.cleaner.ui.main.mlFlow.threads

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.BillingRepository
import app.data.InitialRequestRepository
import app.ui.callbacks.MlThreatItem
import app.ui.callbacks.ThreatItem
import com.android.billingclient.api.Purchase
import com.zensalia.cleaner.R
import com.zensalia.cleaner.common.utils.SubscriptionFlowHelperImpl
import com.zensalia.cleaner.data.dto.ScanResultsDTO
import com.zensalia.cleaner.data.dto.ScannerFile
import com.zensalia.cleaner.data.dto.ScannerFileType
import com.zensalia.cleaner.data.dto.ThreatInfo
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.threats.ThreatsAction
import base.BaseViewModel
import adapter.ItemClickEvent
import scheduling.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import permissions.AlarmPermissionStates
import scan.app.ActionHandler
import scan.app.AppUninstaller
import scan.app.NetworkAvailability
import scan.app.NotificationFactory
import scan.app.ResourceProvider
import scan.app.ScannerSource

class MLFlowThreatsViewModel(
  val resourceProvider: ResourceProvider,
  private val removeFileManager: AppUninstaller,
  private val states: AlarmPermissionStates,
  val notificationHelper: NotificationFactory,
  private val preferencesRepository: PreferencesRepository,
  val filesManager: ScannerSource,
  billingRepo: BillingRepository,
  subscriptionRepo: InitialRequestRepository,
  networkAvailability: NetworkAvailability,
  schedulers: Schedulers
) : BaseViewModel<ThreatsEvent>(), ActionHandler {

  /**
   * Read only by showScanResult; if it is still unassigned when both lists empty out, Kotlin
   * throws UninitializedPropertyAccessException.
   */
  lateinit var scanResults: ScanResultsDTO

  /**
   * The removed counters are raised by removeThreat and removeMlThreatItem; the skipped counters
   * are only read here, in showScanResult.
   */
  var threatsSkippedAmount = 0
  var threatsRemovedAmount = 0
  var mlThreatsSkippedAmount = 0
  var mlThreatsRemovedAmount = 0

  private val _message = MutableLiveData<String>()
  val message: LiveData<String> = _message
  /**
   * Written with setValue, so updates must come from the main thread; viewModelScope coroutines
   * run there by default.
   */
  @JvmField val threats = MutableLiveData<List<ThreatItem>>()
  @JvmField val mlThreats = MutableLiveData<List<MlThreatItem>>()
  /**
   * True only while there is no subscription and ML threats exist; it is posted, so it can land
   * after the lists change.
   */
  private val _deleteAllEnabled = MutableLiveData(false)
  val deleteAllEnabled: LiveData<Boolean> = _deleteAllEnabled
  private val _isEnabled = MutableLiveData(true)
  val isEnabled: LiveData<Boolean> = _isEnabled
  @JvmField val title = MutableLiveData<String>()
  @JvmField val hasMlThreats = MutableLiveData<Boolean>()
  @JvmField val isEmpty = MutableLiveData<Boolean>()
  val positionEvents = MutableLiveData<Int>()
  val selectedPosition = MutableLiveData<Int>()

  /**
   * Passing this as the last argument routes the helper's messages, intents, dialogs and
   * subscription changes to the ActionHandler overrides below.
   */
  private val subscriptionFlowHelper = SubscriptionFlowHelperImpl(
    preferencesRepository,
    resourceProvider,
    billingRepo,
    subscriptionRepo,
    networkAvailability,
    states,
    schedulers,
    this
  )

  val subscriptionLive = subscriptionFlowHelper.subscriptionState.asLiveData()
  val productLive = subscriptionFlowHelper.priceFlow.asLiveData()
  val purchaseEvents = subscriptionFlowHelper.billingRepo.getPurchaseUpdates().asLiveData()

  // The screen's events go out through the base view model's one-shot stream.
  private fun sendEvent(event: ThreatsEvent) = sendAction(event)

  /**
   * Clears isBlurred on the existing item objects, then sets the lists again so observers redraw
   * them; hasSubscription = true also turns deleteAllEnabled off.
   */
  override fun userStateChangedToSubscribed() {
    val currentMlThreats = mlThreats.value.orEmpty()
    currentMlThreats.forEach { threat ->
      threat.isBlurred = false
    }
    updateThreats(
      threats = threats.value.orEmpty(),
      mlThreats = currentMlThreats,
      hasSubscription = true
    )
  }

  /**
   * Permissions are checked first; without them nothing is removed, and a toast plus the
   * subscription screen are sent instead.
   */
  fun onDeleteAllBtnClicked() {
    if (!states.arePermissionsGranted()) {
      sendEvent(ThreatsEvent.ShowToast(resourceProvider.getString(R.string.threats_dont_have_permissions)))
      sendEvent(ThreatsEvent.ShowSubscription.instance)
      return
    }
    // APKs are skipped because canRemoveFile would open each app. Each removeThreat call stores a
    // fresh copy in threats.value, so the loop keeps walking the list it started with.
    threats.value?.forEachIndexed { _, threat ->
      if (threat.data.type != ScannerFileType.APK && canRemoveFile(threat.data)) {
        removeThreat(threat)
      }
    }
    // threats.value now holds only what is left, so the hint is sent once if any APK remains.
    threats.value?.filter { it.data.type == ScannerFileType.APK }.run {
      if (!isNullOrEmpty()) {
        sendEvent(ThreatsEvent.ShowMessage(resourceProvider.getString(R.string.threats_remove_apk_one_by_one)))
      }
    }
    // Ordinary threats are already gone at this point; without a subscription the ML list is left
    // as is and the popup is shown.
    viewModelScope.launch {
      if (states.hasActiveSubscription()) {
        mlThreats.value?.forEachIndexed { _, mlThreatItem ->
          if (mlThreatItem.data.type != ScannerFileType.APK &&
            canRemoveFile(mlThreatItem.data)
          ) {
            removeMlThreatItem(mlThreatItem)
          }
        }
        mlThreats.value?.filter { it.data.type == ScannerFileType.APK }.run {
          if (!isNullOrEmpty()) {
            sendEvent(ThreatsEvent.ShowMessage(resourceProvider.getString(R.string.threats_remove_apk_one_by_one)))
          }
        }
      } else {
        showSubscribePopup()
      }
    }
  }

  /**
   * Ordinary threats need only permissions. ML threats go through a coroutine, because the
   * subscription check there is a suspend call.
   */
  fun onThreatClicked(event: ItemClickEvent) {
    if (event is ThreatsAction.ThreatClicked) {
      if (!states.arePermissionsGranted()) {
        sendEvent(ThreatsEvent.ShowToast(resourceProvider.getString(R.string.threats_dont_have_permissions)))
        sendEvent(ThreatsEvent.ShowSubscription.instance)
      } else if (canRemoveFile(event.data.data)) {
        removeThreat(event.data)
      }
    } else if (event is ThreatsOutcome.MlThreatClicked) {
      viewModelScope.launch {
        onRemoveMLThreatItemClicked(event.item)
      }
    }
  }

  private suspend fun onRemoveMLThreatItemClicked(mlThreatItem: MlThreatItem) {
    // Subscription is checked before permissions, so an unsubscribed user without permissions sees
    // the subscribe popup, not the permission toast.
    when {
      !states.hasActiveSubscription() -> {
        showSubscribePopup()
      }
      !states.arePermissionsGranted() -> {
        sendEvent(ThreatsEvent.ShowToast(resourceProvider.getString(R.string.threats_dont_have_permissions)))
        sendEvent(ThreatsEvent.ShowSubscription.instance)
      }
      canRemoveFile(mlThreatItem.data) -> {
        removeMlThreatItem(mlThreatItem)
      }
    }
  }

  fun onResumed() {
    viewModelScope.launch {
      subscriptionFlowHelper.refreshPurchases()
    }
  }

  fun onReceivedNewPurchases(purchase: Purchase) {
    viewModelScope.launch {
      subscriptionFlowHelper.handleNewPurchases(purchase)
    }
  }


  fun clearSavedThreats() {
    viewModelScope.launch {
      preferencesRepository.removeAllThreats()
    }
  }

  /**
   * APK entries are labelled by package name and other files by file name. ML items get
   * !hasSubscription as their last argument.
   */
  fun initViews(threats: List<ThreatInfo>, mlThreats: List<ThreatInfo>) {
    viewModelScope.launch {
      val hasSubscription = states.hasActiveSubscription()
      _deleteAllEnabled.postValue(
        !hasSubscription && mlThreats.isNotEmpty()
      )

      updateThreats(
        threats.map {
          if (it.file.type == ScannerFileType.APK) {
            ThreatItem(it.threatName, it.file.apkPackageName, it.file)
          } else {
            ThreatItem(it.threatName, it.file.file.name, it.file)
          }
        },
        mlThreats.map {
          if (it.file.type == ScannerFileType.APK) {
            MlThreatItem(it.threatName, it.file.apkPackageName, it.file, !hasSubscription)
          } else {
            MlThreatItem(it.threatName, it.file.file.name, it.file, !hasSubscription)
          }
        },
        hasSubscription
      )
    }
  }

  fun popupBuySubscriptionSubscribeClicked(activity: Activity) {
    viewModelScope.launch {
      // Uses the first value of the stored subscription info; a blank product id ends with an
      // error toast and no purchase.
      val productId = preferencesRepository.subscriptionInfo.first().productId
      if (productId.isBlank()) {
        sendEvent(
          ThreatsEvent.ShowToast(
            resourceProvider.getString(R.string.popup_subscribe_to_remove_thread_empty_subscription_id_error)
          )
        )
      } else {
        buyPaidSubscription(productId, activity)
      }
    }
  }

  fun buyPaidSubscription(subscriptionId: String, activity: Activity) {
    viewModelScope.launch {
      subscriptionFlowHelper.startPurchase(subscriptionId, activity)
    }
  }

  override fun onDismissed() {
    sendEvent(ThreatsEvent.ShowBack.instance)
  }

  override fun showMessage(message: String) {
    sendEvent(ThreatsEvent.ShowMessage(message))
  }

  override fun launchIntent(intent: Intent) {
    sendEvent(ThreatsEvent.ShowIntent(intent))
  }

  override fun showError(message: String) {
    sendEvent(ThreatsEvent.ShowToast(message))
  }

  override fun showDialog(
    message: String,
    buttonTitle: String,
    callback: () -> Unit
  ) {
    sendEvent(ThreatsEvent.ShowConfirmDialog(message, buttonTitle, callback))
  }

  /**
   * Counters are copied into scanResults right before sending, so the event carries the totals at
   * that moment.
   */
  fun showScanResult() {
    scanResults.threatsSkippedAmount = threatsSkippedAmount
    scanResults.mlThreatsSkippedAmount = mlThreatsSkippedAmount
    scanResults.threatsRemovedAmount = threatsRemovedAmount
    scanResults.mlThreatsRemovedAmount = mlThreatsRemovedAmount
    sendEvent(ThreatsEvent.ShowScanResult(scanResults))
  }

  /**
   * Items are matched by equality. If threats.value is null, nothing is counted, but threatsList
   * counts as empty, so the result can still be shown. Example: one threat and no ML threats;
   * removing it leaves both empty and sends the result.
   */
  fun removeThreat(threat: ThreatItem) {
    val threatsList = threats.value?.toMutableList()
    threatsList?.let {
      threatsRemovedAmount++
      it.remove(threat)
      threats.value = it
    }
    if (threatsList.isNullOrEmpty() && mlThreats.value.isNullOrEmpty()) {
      showScanResult()
    }
  }

  fun removeMlThreatItem(mlFlowThreatItem: MlThreatItem) {
    // Counted before the null check, so an ML removal is counted even when mlThreats has no value.
    mlThreatsRemovedAmount++
    val list = mlThreats.value?.toMutableList()
    list?.let {
      it.remove(mlFlowThreatItem)
      mlThreats.value = it
    }
    if (list.isNullOrEmpty() && threats.value.isNullOrEmpty()) {
      showScanResult()
    }
  }

  fun showEmptyState() {
    isEmpty.value = true
  }

  fun showSubscribePopup() {
    // Three strings for the dialog: text, positive button and negative button.
    sendEvent(
      ThreatsEvent.ShowChoiceDialog(
        resourceProvider.getString(R.string.popup_subscribe_to_remove_thread_text),
        resourceProvider.getString(R.string.popup_subscribe_to_remove_thread_positive_button_title),
        resourceProvider.getString(R.string.popup_subscribe_to_remove_thread_negative_button_title)
      )
    )
  }

  // Returns true when the item may be dropped from the list; installed apps are opened instead
  fun canRemoveFile(file: ScannerFile): Boolean {
    // APK with a package name: the app is opened and false keeps the item. APK with a blank
    // package name falls through and returns true.
    when (file.type) {
      ScannerFileType.APK -> {
        val packageName = file.apkPackageName
        if (packageName.isNotBlank()) {
          sendEvent(ThreatsEvent.OpenApp(packageName))
          return false
        }
      }
      ScannerFileType.EXTERNAL_FILE,
      ScannerFileType.ROOT,
      ScannerFileType.INTERNAL_FILE -> {
        // A file that no longer exists still returns true, so its item is dropped. A failed delete
        // shows a toast and returns false.
        if (file.file.exists()) {
          if (removeFileManager.deleteFile(file.file)) {
          } else {
            sendEvent(
              ThreatsEvent.ShowToast(
                resourceProvider.getString(R.string.threats_unable_to_remove_file)
              )
            )
            return false
          }
        }
      }
      else -> {}
    }
    return true
  }

  /**
   * Lists are set synchronously and the delete-all flag is posted, so observers may see the new
   * lists before the flag.
   */
  fun updateThreats(threats: List<ThreatItem>, mlThreats: List<MlThreatItem>, hasSubscription: Boolean) {
    this.threats.value = threats
    _deleteAllEnabled.postValue(!hasSubscription && mlThreats.isNotEmpty())
    this.mlThreats.value = mlThreats
  }

}
