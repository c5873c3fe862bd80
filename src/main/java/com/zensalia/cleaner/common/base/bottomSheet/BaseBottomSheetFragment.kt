package com.zensalia.cleaner.common.base.bottomSheet

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A fragment whose view is a bottom sheet inside the host's CoordinatorLayout; it starts hidden.
 */
abstract class BaseBottomSheetFragment : Fragment() {
    /**
     * Null until the host sets one; both calls below do nothing until then.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    fun refreshVisibility() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun hide() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
