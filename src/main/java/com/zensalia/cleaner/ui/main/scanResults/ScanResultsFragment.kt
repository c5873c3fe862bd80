package com.zensalia.cleaner.ui.main.scanResults

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import e6.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.binding.ScanResultsBinding
import x6.ScanResultsFragmentArgs

/**
 * Represents a fragment which shows the results of a scan,
 * and establishes all relationships between the ViewModel of the fragment and the data binding
 */
class ScanResultsFragment : BaseFragment() {

    private val viewModel: ScanResultsViewModel by viewModel()
    private val navArgs: ScanResultsFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ScanResultsBinding.inflate(layoutInflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ScanResultsFragment.viewModel

            this@ScanResultsFragment.viewModel.liveActionAccess.observe(
                this@ScanResultsFragment,
                Observer { onAction(it) }
            )
            // Flow type and ML availability are loaded before the arguments are applied; both run
            // as independent coroutines.
            this@ScanResultsFragment.viewModel.onCreated()
            // The scan results argument fills every counter and the formatted scan time.
            this@ScanResultsFragment.viewModel.initialize(navArgs.scanResultsArg)
        }.root
    }

    private fun onAction(action: ScanResultsAction) {
        when (action) {
            is ScanResultsAction.ProceedActions -> {
                navigateTo(action.direction)
            }
            is ScanResultsAction.LoadingChanged -> {
                val direction = ScanResultsFragmentDirections.actionScanResultToResultDetectingLoading(
                    action.isVisible,
                    action.loadingType
                )
                // Navigation to the loading screen pops this screen, so back does not return to
                // the results.
                navigateTo(direction, needPopBackStack = true)
            }
            is ScanResultsAction.ProgressChanged -> {
                // Only reached when the ML popup must be shown; the threat count is passed along
                // for display.
                val direction = ScanResultsFragmentDirections.actionScanResultsToMlDetectedThreats(
                    action.amount
                )
                navigateTo(direction, needPopBackStack = true)
            }
            else -> {
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
