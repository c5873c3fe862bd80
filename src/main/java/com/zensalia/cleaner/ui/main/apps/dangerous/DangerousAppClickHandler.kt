/*
 * Handles a click on one dangerous-app row by reporting that row's app to the listener.
 */
package com.zensalia.cleaner.ui.main.apps.dangerous

import adapter.ItemClickListener
import android.view.View
import com.zensalia.cleaner.data.dto.DangerousAppInfo

internal class DangerousAppClickHandler(
    private val clickListener: ItemClickListener?,
    private val appInfo: DangerousAppInfo,
    private val holder: DangerousAppsAdapter.DangerousAppItemsHolder
) : (View) -> Unit {
    override operator fun invoke(view: View) {
        // Does nothing without a listener. The position is read at click time, not when the
        // handler is built.
        clickListener?.onItemClick(DangerousAppsEvent.DangerousAppClicked(appInfo), holder.adapterPosition)
    }
}
