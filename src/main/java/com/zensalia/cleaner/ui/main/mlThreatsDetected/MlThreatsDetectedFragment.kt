package com.zensalia.cleaner.ui.main.mlThreatsDetected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import com.zensalia.cleaner.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.binding.PopupActionsBinding

/**
 * Represents a full screen popup which informs about threats detected by the ML scanner
 */
class MlThreatsDetectedFragment : BaseFragment() {

    private val viewModel: MlThreatsDetectedViewModel by viewModel()
    /**
     * The navigation arguments are read lazily, and only when initialize runs.
     */
    private val navArgs: MlThreatsDetectedFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PopupActionsBinding.inflate(layoutInflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@MlThreatsDetectedFragment.viewModel

            // Actions are observed with viewLifecycleOwner, so a recreated view replaces the
            // observer.
            this@MlThreatsDetectedFragment.viewModel.events.observe(
                this@MlThreatsDetectedFragment.viewLifecycleOwner,
                Observer { onAction(it.getContentIfNotHandled()) }
            )
            // The screen is driven by the navigation arguments, so initialization runs on every
            // view creation once the action observer is attached.
            this@MlThreatsDetectedFragment.viewModel.initialize(navArgs)
        }.root
    }

    /**
     * A null action comes from an event that was already handled, so it navigates nowhere.
     */
    private fun onAction(action: MlThreatsDetectedAction?) {
        // The controller is looked up on each action rather than kept across view recreations.
        val navController = NavHostFragment.findNavController(this)
        when (action) {
            // Subscribe leads to the subscription that unlocks removing ML threats; close and "Not now" go back to start.
            MlThreatsDetectedAction.Subscribe.INSTANCE -> navController.navigate(R.id.subscriptionFragment)
            MlThreatsDetectedAction.Dismiss.INSTANCE -> navController.navigate(R.id.action_mlThreadsDetectedFragment_to_startFragment)
            else -> {}
        }
    }

    companion object {
        /**
         * Threshold compared against the ML threat count; a count above it means threats were
         * found.
         */
        const val DEFAULT_INDEX = 0
    }

}
