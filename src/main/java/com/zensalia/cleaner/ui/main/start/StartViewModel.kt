/*
 * Runs the start screen's scanning flow: it gathers files for a quick or full scan, starts the
 * scanner and observes the scanner's ScanState LiveData, turning each state into a progress value,
 * a message or a navigation action. scan and stopScanning share the scanner's fields and this
 * class's scanType, scanning and scanResults. scan must set these before onChanged reads them, and
 * stopScanning clears them. The button and status LiveData are rebuilt from that state and from
 * subscription and protection checks on view creation and resume.
 */
package com.zensalia.cleaner.ui.main.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zensalia.cleaner.R
import com.zensalia.cleaner.common.utils.doInIO
import com.zensalia.cleaner.data.dto.FlowType
import com.zensalia.cleaner.data.dto.ScanResultsDTO
import com.zensalia.cleaner.data.dto.ScannerFile
import com.zensalia.cleaner.data.dto.Threats
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.threats.ThreatsArgs
import com.zensalia.cleaner.util.scanner.ScanState
import base.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.AppLogger
import permissions.AlarmPermissionStates
import app.data.BillingRepository
import app.data.ScanReportRepository
import files.FileScanner
import scan.app.NetworkAvailability
import scan.app.ResourceProvider
import scan.app.ScannerSource

/**
 * The view model is itself the Observer of the scanner's LiveData. It registers with
 * observeForever, so no lifecycle owner removes it, and removal is left to this class.
 */
class StartViewModel(
    private val prefRepository: PreferencesRepository,
    private val scanner: FileScanner,
    private val resourceProvider: ResourceProvider,
    private val filesManager: ScannerSource,
    private val billingRepo: BillingRepository,
    @JvmField val states: AlarmPermissionStates,
    val networkManager: NetworkAvailability,
    private val scanReportRepo: ScanReportRepository
) : BaseViewModel<StartAction>(), Observer<ScanState> {

    /**
     * Mirrors scanActive so that onViewCreated can redraw the buttons for a scan that is still
     * running.
     */
    private var scanning = false
    /**
     * Null whenever no scan is active. onFullScanButtonClicked reads it to toggle, and onChanged
     * reads it to decide whether to send a report.
     */
    @JvmField var scanType: ScanType? = null
    /**
     * The LiveData currently observed, or null when nothing is observed.
     */
    private var scanResults: LiveData<ScanState>? = null

    /**
     * asLiveData collects purchaseFlow only while this LiveData has active observers.
     */
    val premiumState = billingRepo.purchaseFlow.asLiveData()

    @JvmField
    val protectionStatus = MutableLiveData<Boolean>()
    /**
     * Set only for flow types other than STANDARD.
     */
    val mainStatusText = MutableLiveData<String>()
    @JvmField
    val scanProgress = MutableLiveData(0f)
    @JvmField
    val scanActive = MutableLiveData(false)
    @JvmField
    val quickScanButtonOn = MutableLiveData(false)
    @JvmField
    val fullScanButtonOn = MutableLiveData(false)
    @JvmField
    val quickScanButtonText = MutableLiveData("")
    @JvmField
    val fullScanButtonText = MutableLiveData("")

    /**
     * Resets the buttons first, which also nulls scanType. It then detaches the observer and tears
     * down the scanner. Each step is null-guarded, so with no scan running it only resets the
     * buttons.
     */
    fun stopScanning() {
        AppLogger.info("devuser stopScanning")
        updateScanButtons(scanType = null, scanning = false)
        // Inside apply the receiver is the old LiveData, so the field can be nulled after
        // removeObserver is called on it.
        scanResults?.apply {
            removeObserver(this@StartViewModel)
            scanResults = null
        }
        scanner.malwareScanner?.apply {
            listener = null
            cancel(true)
        }
        scanner.malwareScanner?.running = false
        scanner.malwareScanner = null
        scanner.scanResults = null
    }

    /**
     * Only the observer is detached here; the scanner fields are left as they are.
     */
    override fun onCleared() {
        scanResults?.removeObserver(this)
    }

    /**
     * A null state is ignored. Progress returns early so the scan keeps going. Every other state,
     * Idle included, falls through to setProgress(1f) and stopScanning.
     */
    override fun onChanged(t: ScanState?) {
        AppLogger.info("===> onChanged(ScanResultType: $t)")
        t?.let { scanResultType ->
            when (scanResultType) {
                ScanState.Idle.INSTANCE -> {
                }
                is ScanState.Progress -> {
                    setProgress(scanResultType.progress)
                    return
                }
                ScanState.Scanning.INSTANCE -> {
                    sendAction(StartAction.ShowMessage(resourceProvider.getString(R.string.main_scan_failed)))
                }
                ScanState.Cancelled.INSTANCE -> {
                    // The message shown depends on whether a network is available at the moment of
                    // cancellation.
                    val message = if (networkManager.isNetworkAvailable()) {
                        resourceProvider.getString(R.string.main_scan_failed_update_database)
                    } else {
                        resourceProvider.getString(R.string.error_network_unavailable_try_again)
                    }
                    sendAction(StartAction.ShowMessage(message))
                }
                is ScanState.Completed -> {
                    // scanType is still set here because stopScanning runs only after this when
                    // block.
                    viewModelScope.launch { prefRepository.increaseSuccessfulScansCount() }
                    if (scanType == ScanType.QUICK) {
                        viewModelScope.launch { sendScanReport(scanResultType.results) }
                    }
                    sendAction(StartAction.ShowScanResult(scanResultType.results))
                }
                is ScanState.CompletedWithThreats -> {
                    // The threat branch works inside a coroutine because
                    // navigateToThreatDetectedScreen is suspend; the counter and the report share
                    // that coroutine. The scan type is read first, as stopScanning below clears it.
                    val quickScan = scanType == ScanType.QUICK
                    viewModelScope.launch {
                        prefRepository.increaseSuccessfulScansCount()
                        if (quickScan) {
                            // The nested launch keeps report sending from delaying the result
                            // action or the navigation below.
                            viewModelScope.launch { sendScanReport(scanResultType.results) }
                        }
                        // An empty threat list still shows results with the dangerous apps. A
                        // non-empty one goes to the threats screen.
                        if (scanResultType.threats.isEmpty()) {
                            sendAction(
                                StartAction.ShowResults(
                                    scanResultType.dangerousApps,
                                    scanResultType.results
                                )
                            )
                        } else {
                            navigateToThreatDetectedScreen(
                                threatsArgs = ThreatsArgs(
                                    Threats(
                                        data = scanResultType.threats
                                    ),
                                    scanResultType.results,
                                    scanResultType.dangerousApps
                                )
                            )
                        }
                    }
                }
            }
            // 1f is inside 0..1, so setProgress stores it unchanged as 100%.
            setProgress(1f) // 100%
            // Runs before the coroutines launched above finish.
            stopScanning()
        }
    }

    /**
     * Returns without sending when highestMLScanAppValue is null. Any Throwable from the
     * repository is logged and not rethrown.
     */
    private suspend fun sendScanReport(results: ScanResultsDTO) {
        val amount = results.scannedFilesAmount
        val highestThreat = results.highestMLScanAppValue ?: return
        val reportData = results.scanReportData
        try {
            scanReportRepo.sendScanReports(
                amount,
                highestThreat,
                reportData
            )
            AppLogger.info("devuser sendScanReport success")
        } catch (e: Throwable) {
            AppLogger.error("devuser sendScanReport failure", e)
        }
    }

    /**
     * With a subscription, pressing the button during a full scan stops it. Otherwise it starts a
     * full scan, replacing any quick scan, or sends ScanTypeSelected when permissions are missing.
     * Without a subscription it stops any scan and sends Back.
     */
    fun onFullScanButtonClicked() {
        viewModelScope.launch {
            if (states.hasActiveSubscription()) {
                if (scanType == ScanType.FULL) {
                    stopScanning()
                } else {
                    if (states.arePermissionsGranted()) {
                        scan(ScanType.FULL)
                    } else {
                        sendAction(StartAction.ScanTypeSelected(ScanType.FULL))
                    }
                }
            } else {
                stopScanning()
                sendAction(StartAction.Back.INSTANCE)
            }
        }
    }

    /**
     * When real-time protection is already on, a subscribed user's click sends nothing.
     */
    fun onShieldClicked() {
        viewModelScope.launch {
            if (states.hasActiveSubscription()) {
                if (!states.isRealTimeProtectionOn()) {
                    sendAction(StartAction.SetLoading(true))
                }
            } else {
                stopScanning()
                sendAction(StartAction.Back.INSTANCE)
            }
        }
    }

    /**
     * The buttons and progress are reset synchronously, before the coroutine collects files, so
     * the UI shows the scan at once.
     */
    fun scan(scanType: ScanType) {
        AppLogger.info("devuser scan $scanType")
        setProgress(0f)
        updateScanButtons(scanType = scanType, scanning = true)
        viewModelScope.launch {
            // first() takes the current URL and stops collecting.
            val url = prefRepository.databaseSignaturesUrl.first()
            val scannerFiles = doInIO {
                // A set, so a file returned by more than one source is scanned once, as far as
                // ScannerFile equality allows.
                val scannerFiles = HashSet<ScannerFile>()
                when (scanType) {
                    ScanType.QUICK -> {
                        scannerFiles.addAll(filesManager.getApks())
                        scannerFiles.addAll(filesManager.getDownloadFiles())
                    }
                    ScanType.FULL -> {
                        scannerFiles.addAll(filesManager.getApks())
                        scannerFiles.addAll(filesManager.getExternalFiles())
                        scannerFiles.addAll(filesManager.getStorageFiles())
                        scannerFiles.addAll(filesManager.getInternalFiles())
                    }
                }
                scannerFiles
            }
            // Tears down the previous scanner in the same way as stopScanning, but keeps the
            // button state and scanType that were set above.
            scanner.malwareScanner?.apply {
                listener = null
                cancel(true)
            }
            scanner.malwareScanner?.running = false
            scanner.malwareScanner = null
            scanner.scanResults = null
            scanner.malwareScanner = scanner.startScan(
                type = scanType,
                showNotification = true,
                files = scannerFiles,
                url = url
            )
            // The new LiveData is observed forever; it is released in stopScanning, onCleared or
            // here by the next scan.
            scanResults?.removeObserver(this@StartViewModel)
            // Read from the scanner after startScan returns. If it is null, nothing is observed.
            scanResults = scanner.scanResults
            scanResults?.observeForever(this@StartViewModel)
        }
    }

    /**
     * Worked examples: 0.5 stays 0.5, 45 becomes 0.45, 150 becomes 1, and -3 becomes 0. Exactly 1
     * reads as 100%, not 1%.
     */
    fun setProgress(progress: Float) {
        // Accepts either a 0..1 fraction or a 0..100 percentage
        val inUnitRange = progress.toDouble() in 0.0..1.0
        val result = if (inUnitRange) {
            progress
        } else {
            when {
                progress >= 100f -> 1f
                progress <= 0 -> 0f
                else -> progress * 0.01f
            }
        }
        scanProgress.postValue(result)
        AppLogger.info("devuser progress is: $result")
    }

    /**
     * Writes through value, so it must run on the main thread. scanType and scanning are stored
     * here for later reads by onChanged and onViewCreated.
     */
    fun updateScanButtons(scanType: ScanType?, scanning: Boolean) {
        scanActive.value = scanning
        this.scanType = scanType
        this.scanning = scanning
        run {
            if (scanning) {
                // With scanning true but no type, scanActive is set while the button values are
                // left untouched.
                if (scanType == null) return@run
                when (scanType) {
                    // During a quick scan the quick-scan button stays enabled with its cancel text and
                    // the full-scan button is disabled; the full branch mirrors this.
                    ScanType.QUICK -> {
                        quickScanButtonOn.value = false
                        quickScanButtonText.value = resourceProvider.getString(R.string.main_cancel_quick_scan)
                        fullScanButtonOn.value = true
                        fullScanButtonText.value = resourceProvider.getString(R.string.main_full_scan)
                    }
                    ScanType.FULL -> {
                        quickScanButtonOn.value = true
                        quickScanButtonText.value = resourceProvider.getString(R.string.main_quick_scan)
                        fullScanButtonOn.value = false
                        fullScanButtonText.value = resourceProvider.getString(R.string.main_cancel_full_scan)
                    }
                }
            } else {
                // Idle state: both buttons are off and show their default texts.
                quickScanButtonOn.value = false
                quickScanButtonText.value = resourceProvider.getString(R.string.main_quick_scan)
                fullScanButtonOn.value = false
                fullScanButtonText.value = resourceProvider.getString(R.string.main_full_scan)
            }
        }
    }

    /**
     * Protection counts as enabled only when there is an active subscription and real-time
     * protection is on. protectionStatus is written only on change, so observers are not notified
     * again with the same value.
     */
    suspend fun initializeViews() {
        val accessStorageGranted = states.hasActiveSubscription()
        val isRealTimeProtectionEnabled = states.isRealTimeProtectionOn()
        val protectionEnabled = accessStorageGranted && isRealTimeProtectionEnabled
        if (protectionStatus.value != protectionEnabled) {
            protectionStatus.value = protectionEnabled
        }
        if (states.getFlowType() != FlowType.STANDARD) {
            mainStatusText.value = resourceProvider.getString(
                if (protectionEnabled) {
                    R.string.main_protected_text
                } else {
                    R.string.main_not_protected_text
                }
            )
        }
    }

    /**
     * STANDARD opens threats in place, the two ML flows navigate, and any other flow type sends
     * nothing.
     */
    private suspend fun navigateToThreatDetectedScreen(threatsArgs: ThreatsArgs) {
        when (states.getFlowType()) {
            FlowType.STANDARD -> sendAction(StartAction.OpenThreats(threatsArgs))
            FlowType.ML_SCANNER,
            FlowType.SERCHERR_ML_SCANNER -> sendAction(StartAction.NavigateToThreats(threatsArgs))
            else -> Unit
        }
    }

    /**
     * Reached only from onReceivedBillingResponseCode when a subscription is active. It turns
     * auto-start off and asks for a rescan.
     */
    private suspend fun removePremium() {
        billingRepo.acknowledgePurchases()
        prefRepository.saveRealTimeProtectionAutoStartState(false)
        sendAction(StartAction.Rescan.INSTANCE)
    }

    /**
     * Waits 500 ms and then sends Finish.
     */
    private suspend fun showRateUsScreen() {
        delay(500)
        sendAction(StartAction.Finish.INSTANCE)
    }

    /**
     * Does nothing for subscribed users.
     */
    private suspend fun stopRealProtectionIfNotSubscribed() {
        if (!states.hasActiveSubscription()) {
            prefRepository.saveRealTimeProtectionAutoStartState(false)
        }
    }

    /**
     * Redraws the buttons from the stored scanType and scanning, so a recreated view matches a
     * scan that is still running.
     */
    fun onViewCreated() {
        viewModelScope.launch {
            initializeViews()
            updateScanButtons(scanType = scanType, scanning = scanning)
        }
    }

    /**
     * The three steps run in sequence inside one coroutine, so initializeViews sees the auto-start
     * state already updated.
     */
    fun onResumed() {
        viewModelScope.launch {
            billingRepo.endConnection()
            stopRealProtectionIfNotSubscribed()
            initializeViews()
        }
    }

    /**
     * The rate-us check runs once per call, and showRateUsScreen is skipped when it is not
     * permitted.
     */
    fun onCreated() {
        viewModelScope.launch {
            if (states.isPermittedToAskToRateTheApp()) {
                showRateUsScreen()
            }
        }
    }

    /**
     * Sends the inverse of the current protection state. For example, protection that is on sends
     * SetLoading(false).
     */
    fun onRTimeProtectionSwitchChecked() {
        viewModelScope.launch {
            if (states.hasActiveSubscription()) {
                sendAction(StartAction.SetLoading(!states.isRealTimeProtectionOn()))
            } else {
                stopScanning()
                sendAction(StartAction.Back.INSTANCE)
            }
        }
    }

    /**
     * Does nothing when no subscription is active.
     */
    fun onReceivedBillingResponseCode() {
        viewModelScope.launch {
            if (states.hasActiveSubscription()) {
                removePremium()
            }
        }
    }
}
