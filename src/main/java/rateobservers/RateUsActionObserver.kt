package rateobservers

import androidx.lifecycle.Observer
import com.zensalia.cleaner.ui.rateUs.RateUsAction
import com.zensalia.cleaner.ui.rateUs.RateUsFragment
import events.ViewEventHolder

/**
 * Rate starts the in-app review flow (once its info has arrived); both answers hide the sheet.
 */
class RateUsActionObserver(private val fragment: RateUsFragment) : Observer<ViewEventHolder<RateUsAction>> {
    override fun onChanged(holder: ViewEventHolder<RateUsAction>) {
        // Content that was already handled comes back as null and matches neither branch.
        when (holder.getContentIfNotHandled()) {
            RateUsAction.Show.INSTANCE -> {
                // reviewInfo is null until its request finishes. In that case no review flow
                // starts, but the sheet still hides.
                fragment.reviewInfo?.let { fragment.manager.launchReviewFlow(fragment.requireActivity(), it) }
                fragment.hide()
            }
            RateUsAction.Dismiss.INSTANCE -> fragment.hide()
            else -> {}
        }
    }
}
