/*
 * Handles the rate-us confirmation. A Yes click sends a Dismiss action to observers, then records
 * that the user rated the app and schedules the review-state reset job.
 */
package com.zensalia.cleaner.ui.rateUs

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import scheduling.Schedulers

class RateUsViewModel(
    private val preferencesRepository: PreferencesRepository,
    private val schedulers: Schedulers,
) : BaseViewModel<RateUsAction>() {

    fun onYesButtonClicked() {
        // Sent before the coroutine starts, so dismissal doesn't wait for the preference write.
        sendAction(RateUsAction.Dismiss.INSTANCE)
        // NonCancellable keeps the write and onFinished going when the view model is cleared.
        viewModelScope.launch(NonCancellable) {
            preferencesRepository.setIsUserRatedApp(true)
            schedulers.scheduleResetReviewStateJob()
        }
    }

}
