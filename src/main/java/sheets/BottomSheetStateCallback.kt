/*
 * Adapts BottomSheetBehavior's callback to two optional lambdas, so a caller can handle state
 * changes, slides or just one of them.
 */
package sheets

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Forwards the sheet's state changes and slides to optional handlers.
 */
class BottomSheetStateCallback(
    private val onStateChanged: ((View, Int) -> Unit)?,
    private val onSlide: ((View, Float) -> Unit)?
) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * A null handler turns the event into a no-op, and newState is passed on unchanged.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        onStateChanged?.invoke(bottomSheet, newState)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        onSlide?.invoke(bottomSheet, slideOffset)
    }
}
