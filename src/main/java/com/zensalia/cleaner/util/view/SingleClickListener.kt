/*
 * Acts as a function-typed click listener that ignores the clicked view and calls the callback's
 * target with the callback's item.
 */
package com.zensalia.cleaner.util.view

import android.view.View
import callback.ClickCallback
import listener.ClickHandler

internal class SingleClickListener(
    clickCallback: ClickCallback
) : (View) -> Unit {

    private val handler: ClickHandler

    init {
        this.handler = clickCallback
    }

    override fun invoke(v: View) {
        val clickCallback = handler as ClickCallback
        clickCallback.target.onClick(clickCallback.item)
    }
}
