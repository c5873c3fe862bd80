/*
 * Builds the threats screen from navigation arguments by inflating a data-bound layout, attaching
 * an injected adapter to each of two lists and subscribing to three view model event streams. If
 * the threat data is null or empty the view model shows an empty state. Otherwise the threats are
 * split into standard and ML-scanner groups, and a singular or plural title is set. Saved threats
 * are then cleared and a notification on the threats channel is cancelled. On every resume, APK
 * threats whose package is no longer installed are removed from both lists before the view model's
 * onResumed runs.
 */
package com.zensalia.cleaner.ui.main.mlFlow.threads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.Purchase
import com.zensalia.cleaner.R
import com.zensalia.cleaner.data.dto.FlowType
import com.zensalia.cleaner.data.dto.ScannerFileType
import com.zensalia.cleaner.ui.main.threats.ThreatsAdapter
import app.binding.MlFlowThreatsBinding
import app.ui.callbacks.CallbackObserver
import app.ui.callbacks.IndexedCallbackObserver
import threatlist.ThreatsFragmentArgs as MLFlowThreatsFragmentArgs
import scan.app.AppUninstaller
import base.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment displays Ml Threats
 */
class MLFlowThreatsFragment : BaseFragment() {

    /**
     * Left non-private, and PopupSubscribeAction reaches the view model through it.
     */
    val viewModel by viewModel<MLFlowThreatsViewModel>()
    private val threatsAdapter by inject<ThreatsAdapter>()
    private val skippedThreatsAdapter by inject<MlThreatsAdapter>()
    private val navArgs by navArgs<MLFlowThreatsFragmentArgs>()
    /**
     * Holds the Koin Lazy itself rather than a delegated value, so callers read .value to get the
     * uninstaller.
     */
    @JvmField val appUninstaller = inject<AppUninstaller>()

    @JvmField var threatsDialog: AlertDialog? = null
    @JvmField var subscriptionDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<MlFlowThreatsBinding>(
            layoutInflater,
            R.layout.fragment_ml_flow_threats,
            container,
            false
        )

        // With the view lifecycle as owner, LiveData bound in the layout updates only while this
        // view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two lists.
        binding.threatsList.adapter = threatsAdapter
        binding.threatsList.layoutManager = LinearLayoutManager(binding.threatsList.context)
        
        binding.skippedList.adapter = skippedThreatsAdapter
        binding.skippedList.layoutManager = LinearLayoutManager(binding.skippedList.context)

        // Observed with the view lifecycle, so a re-created view replaces this observer.
        viewModel.events.observe(viewLifecycleOwner, ThreatsEventObserver<Any>(this))
        viewModel.purchaseEvents.observe(
            viewLifecycleOwner,
            CallbackObserver(::onPurchaseEvent)
        )
        viewModel.positionEvents.observe(
            viewLifecycleOwner,
            IndexedCallbackObserver(0, ::onPositionEvent)
        )

        val args = navArgs.args
        // Set before the threat lists below are derived from the same arguments.
        viewModel.scanResults = args.scanResults

        val threats = args.threats
        // Null and empty data both take the empty-state path, so the else branch always sees a
        // non-null list.
        val isListEmpty = threats.data.isNullOrEmpty()

        val resources = viewModel.resourceProvider

        if (isListEmpty) {
            viewModel.showEmptyState()
        } else {

            // One threat formats the singular string with 1, and three threats format the plural
            // string with 3.
            val threatsTitle = if (threats.data!!.size == 1) {
                resources.getFormattedString(R.string.threats_singular_title, threats.data.size)
            } else {
                resources.getFormattedString(R.string.threats_plural_title, threats.data.size)
            }

            viewModel.title.value = threatsTitle

            // A threat whose scanner type matches neither filter ends up in neither list.
            val threatsNormalScannerList = threats.data.filter {
                it.scannerType == FlowType.STANDARD
            }

            val threatsMlScannerList = threats.data.filter {
                it.scannerType == FlowType.ML_SCANNER ||
                        it.scannerType == FlowType.SERCHERR_ML_SCANNER
            }

            // True when at least one threat came from either ML scanner type.
            viewModel.hasMlThreats.value = threatsMlScannerList.isNotEmpty()
            viewModel.initViews(threatsNormalScannerList, threatsMlScannerList)
        }

        // Runs on both branches, after any lists have been handed to the view model.
        viewModel.clearSavedThreats()

        val channelId = "NOTIFICATION_THREATS_CHANNEL_ID"
        val channelTitle = resources.getString(R.string.notification_threats_channel_title)
        val channelDescription = resources.getString(R.string.notification_threats_channel_description)

        val notificationChannel = viewModel.notificationHelper.createChannel(
            channelId,
            channelTitle,
            channelDescription
        )
        notificationChannel.cancel(9) // clear existing notification

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        val scannerSource = viewModel.filesManager

        // Drops APK threats uninstalled while the screen was away. filter builds a new list first,
        // so removals do not change the collection being iterated.
        viewModel.mlThreats.value?.filter {
            it.data.type == ScannerFileType.APK &&
                    !scannerSource.isInstalled(it.data.apkPackageName)
        }?.forEach {
            viewModel.removeMlThreatItem(it)
        }

        // The same check is applied to the standard list.
        viewModel.threats.value?.filter {
            it.data.type == ScannerFileType.APK &&
                    !scannerSource.isInstalled(it.data.apkPackageName)
        }?.forEach {
            viewModel.removeThreat(it)
        }

        // Called after pruning, so the view model sees the updated lists.
        viewModel.onResumed()
    }

    override fun stopScanner() {
        // Does nothing when actionCallback is null.
        actionCallback?.invoke()
    }

    private fun onPurchaseEvent(purchase: Purchase?) {
        // Forwards each purchase event to the view model.
        viewModel.onReceivedNewPurchases(purchase!!)
    }

    private fun onPositionEvent(position: Int?) {
        // Copies the emitted position into selectedPosition for the bound views.
        viewModel.selectedPosition.value = position!!
    }
}
