/*
 * Holds the scan results screen state as LiveData for data binding and chooses what the OK button
 * leads to. initialize copies the counts from a ScanResultsDTO and formats the scan time.
 * onCreated loads the subscription status and flow type from AlarmPermissionStates in a coroutine.
 * onOkBtnClicked combines those states with the ML threat flag stored by initialize, then sends
 * either ShowMlThreatsDetected or LoadingChanged.
 */
package com.zensalia.cleaner.ui.main.scanResults

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensalia.cleaner.data.dto.FlowType
import com.zensalia.cleaner.data.dto.ScanResultsDTO
import base.BaseViewModel
import kotlinx.coroutines.launch
import permissions.AlarmPermissionStates

/**
 * Represents scan results details screen view model
 */
class ScanResultsViewModel(
    private val states: AlarmPermissionStates
) : BaseViewModel<ScanResultsAction>() {
    /**
     * Only initialize sets these. A click before initialize sees false and 0, so the ML popup
     * cannot be chosen.
     */
    private var hasMlThreatsDetected = false
    private var mlThreatsDetectedAmount = 0

    val scannedFilesCount = MutableLiveData<String>("0")
    /**
     * Each *View field refers to the same LiveData instance as its counterpart, so setting one
     * updates both.
     */
    @JvmField val scannedFilesCountView: MutableLiveData<String> = scannedFilesCount

    val threatsDetectedCount = MutableLiveData<String>("0")
    @JvmField val threatsDetectedCountView: MutableLiveData<String> = threatsDetectedCount

    val threatsSkippedCount = MutableLiveData<String>("0")
    @JvmField val threatsSkippedCountView: MutableLiveData<String> = threatsSkippedCount

    /**
     * initialize sets this to the ML threat amount as text.
     */
    @JvmField val scanProgress = MutableLiveData<String>("0")
    val scanTimeText = MutableLiveData<String>("")
    @JvmField val scanTimeTextView: MutableLiveData<String> = scanTimeText
    val mlThreatsAvailable = MutableLiveData<Boolean>()
    @JvmField val mlThreatsAvailableView: MutableLiveData<Boolean> = mlThreatsAvailable

    val flowType = MutableLiveData<FlowType>()
    @JvmField val flowTypeView: MutableLiveData<FlowType> = flowType

    fun onOkBtnClicked() {
        viewModelScope.launch {
            // The popup is shown only in the ML_SCANNER or SERCHERR_ML_SCANNER flows, with no
            // active subscription and at least one ML threat. Every other case sends
            // LoadingChanged carrying the rate-app permission.
            if ((states.getFlowType() == FlowType.ML_SCANNER || states.getFlowType() == FlowType.SERCHERR_ML_SCANNER) && (states.hasActiveSubscription().not() && hasMlThreatsDetected)) {
                sendAction(ScanResultsAction.ShowMlThreatsDetected(mlThreatsDetectedAmount))
                return@launch
            }
            sendAction(ScanResultsAction.LoadingChanged(states.isPermittedToAskToRateTheApp()))
        }
    }

    // initialize default view according to flow type
    fun onCreated() {
        viewModelScope.launch {
            mlThreatsAvailable.value = (states.hasActiveSubscription())
            flowType.value = (states.getFlowType())
        }
    }

    internal fun initialize(args: ScanResultsDTO) {
        hasMlThreatsDetected = args.mlThreatsDetectedAmount > ScanResultsFragment.DEFAULT_INDEX
        mlThreatsDetectedAmount = args.mlThreatsDetectedAmount
        scanProgress.value = args.mlThreatsDetectedAmount.toString()

        scannedFilesCount.value = (args.scannedFilesAmount.toString())
        threatsDetectedCount.value = (args.threatsDetectedTotalAmount.toString())
        threatsSkippedCount.value = (args.threatsSkippedAmount.toString())

        // format scanning time as hh:mm:ss to show in TextView
        val scanTimeSeconds = args.scanTimeSeconds
        // For example, 3725 seconds gives seconds 5, totalMinutes 62, minutes 2 and hours 1, shown
        // as 01:02:05. Hours never wrap, so 360000 seconds prints 100:00:00.
        val seconds = scanTimeSeconds % 60
        val totalMinutes = scanTimeSeconds / 60
        val minutes = totalMinutes % 60
        val hours = totalMinutes / 60
        // Values of 9 or less get a leading zero, so each field has at least two digits.
        val secondsText = if (seconds <= 9L) "0$seconds" else seconds.toString()
        val minutesText = if (minutes <= 9L) "0$minutes" else minutes.toString()
        scanTimeText.value = (
            (if (hours <= 9L) "0$hours" else hours.toString()) + ":" + minutesText + ":" + secondsText
        )
    }
}
