package com.zensalia.cleaner.ui.rateUs

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import kotlinx.coroutines.launch
import scheduling.Schedulers

class RateUsViewModel(
    private val preferencesRepository: PreferencesRepository,
    private val schedulers: Schedulers,
) : BaseViewModel<RateUsAction>() {

    /**
     * Dismiss is sent before the coroutine starts, so the sheet closes without waiting for the
     * preference write or onFinished.
     */
    fun onYesButtonClicked() {
        sendAction(RateUsAction.Dismiss.INSTANCE)
        // The launch is tied to viewModelScope, so clearing the view model cancels the write and
        // onFinished if they have not finished.
        viewModelScope.launch {
            preferencesRepository.setIsUserRatedApp(true)
            schedulers.scheduleResetReviewStateJob()
        }
    }

}
