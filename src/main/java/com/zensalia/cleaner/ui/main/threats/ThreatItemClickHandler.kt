package com.zensalia.cleaner.ui.main.threats

import adapters.ItemClickListener
import android.view.View
import threatlist.ThreatItem

private class ThreatItemClickHandler(
    private val clickListener: ItemClickListener?,
    private val threatItem: ThreatItem,
    private val threatItemsHolder: ThreatsAdapter.ThreatItemsHolder
) : (View) -> Unit {
    override operator fun invoke(view: View) {
        // The position is read at click time, not at bind time, so moves or removals after binding
        // are reflected.
        clickListener?.onItemClick(ThreatsListItem.Threat(threatItem), threatItemsHolder.adapterPosition)
    }
}
