/*
 * Shows the rate-us bottom sheet bound to RateUsViewModel. When the view is created it requests a
 * review flow from manager and keeps the resulting ReviewInfo on success. It also routes the view
 * model's events to RateUsActionObserver, built with this fragment. Finally it finds the sheet's
 * BottomSheetBehavior, sets it up hidden, and stores it in bottomSheetBehavior.
 */
package com.zensalia.cleaner.ui.rateUs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.binding.RateUsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.zensalia.cleaner.common.base.bottomSheet.BaseBottomSheetFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import rateobservers.RateUsActionObserver
import sheets.BottomSheetStateCallback

@Suppress("DEPRECATION")
class RateUsFragment : BaseBottomSheetFragment() {
    companion object {
        const val defaultRequestCode = 0
    }

    private val viewModel: RateUsViewModel by viewModel()
    /**
     * Assigned in onCreate, which the fragment lifecycle runs before onCreateView, so
     * requestReviewFlow never sees it uninitialized.
     */
    internal lateinit var manager: ReviewManager
    /**
     * Stays null until the request flow completes successfully; a failed request leaves it null.
     */
    internal var reviewInfo: ReviewInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The review library's own fake stands in for Play's review service, which this host lacks.
        manager = FakeReviewManager(requireContext())
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION",)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding: RateUsBinding = RateUsBinding.inflate(
            layoutInflater, container, false
        )
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // A new request is made on every view creation, so a recreated view requests again and
        // overwrites reviewInfo.
        val requestFlow = manager.requestReviewFlow()
        // Keep the review info once the request succeeds
        requestFlow.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewInfo = task.result
            }
        }
        // Observed with viewLifecycleOwner, so a recreated view replaces the observer.
        viewModel.events.observe(viewLifecycleOwner, RateUsActionObserver(this))
        val sheetView: View = binding.rateUsLayout
        val layoutParams = sheetView.layoutParams
        // Both checks throw instead of returning a view when the sheet isn't a CoordinatorLayout
        // child with a BottomSheetBehavior.
        if (layoutParams !is CoordinatorLayout.LayoutParams) {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }
        val behavior = layoutParams.behavior
        if (behavior !is BottomSheetBehavior<*>) {
            throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
        }
        // The sheet is configured hidden (and hideable) before it is handed to the base class;
        // refreshVisibility shows it.
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        // With skipCollapsed, an expanded sheet dragged down goes straight to hidden rather than
        // stopping at collapsed.
        behavior.skipCollapsed = true
        behavior.addBottomSheetCallback(BottomSheetStateCallback(null, null))
        // This cast is unchecked, which is why UNCHECKED_CAST is suppressed; the star-projected
        // behavior checked above becomes the View-typed one.
        bottomSheetBehavior = behavior as BottomSheetBehavior<View>?

        return binding.root
    }
}
