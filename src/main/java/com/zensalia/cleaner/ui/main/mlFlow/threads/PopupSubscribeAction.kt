/*
 * A callback that sends a popup subscribe click to the view model with the fragment's activity.
 * requireActivity throws if the fragment is not attached.
 */
package com.zensalia.cleaner.ui.main.mlFlow.threads

internal class PopupSubscribeAction(
    private val fragment: MLFlowThreatsFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.popupBuySubscriptionSubscribeClicked(fragment.requireActivity())
    }
}
