/*
 * Turns a click on a threat row into a ThreatClicked action for the listener, if one is set.
 */
package com.zensalia.cleaner.ui.main.threats

import adapter.ItemClickListener
import android.view.View
import app.ui.callbacks.ThreatItem

internal class ThreatItemClickHandler(
    private val clickListener: ItemClickListener?,
    private val threatItem: ThreatItem,
    private val threatItemsHolder: ThreatsAdapter.ThreatItemsHolder
) : (View) -> Unit {
    override operator fun invoke(view: View) {
        // The position is read at click time, so it gives where the row sits now.
        clickListener?.onItemClick(ThreatsAction.ThreatClicked(threatItem), threatItemsHolder.adapterPosition)
    }
}
