package com.zensalia.cleaner.ui.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.appsflyer.AppsFlyerLib
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.AppLogger
import scheduling.Schedulers
import subscriptions.SubscriptionRepository

class SplashViewModel(
    private val preferences: PreferencesRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val appStates: AppStates,
    private val billingRepository: BillingRepository,
    private val schedulers: Schedulers,
) : BaseViewModel<SplashAction>() {
    val updateCounter = MutableLiveData<Int>()

    fun onCreate() {
        viewModelScope.launch {
            // Runs outside runCatching, so an exception here or in initialize() cancels the
            // coroutine. No action is sent and progress stays at 20.
            scheduleDatabaseUpdates()
            billingRepository.initialize()
            runCatching {
                // Only the first value emitted is used. The same uuid goes to both AppsFlyer and
                // the subscription repository.
                val uuid = preferences.uniqueUserUUID.first()
                AppsFlyerLib.getInstance().setCustomerUserId(uuid)
                subscriptionRepository.setUserId(uuid)
                // Set only after both ids are stored. A failure skips 40 and the failure path
                // jumps straight to 100.
                updateCounter.value = 40
            }.fold(
                onSuccess = {
                    updateCounter.apply {
                        value = 80
                    }

                    val isAppLoadedUseCase = appStates.isAppLoaded()

                    sendAction(
                        if (isAppLoadedUseCase) {
                            // The action is sent before progress reaches 100, so an observer that
                            // navigates away may never show the full bar.
                            SplashAction.Loading
                        } else {
                            SplashAction.Finished
                        }
                    )
                    updateCounter.apply {
                        value = 100
                    }
                },
                onFailure = {
                    // Still move on from the splash screen, then report the error
                    val isAppLoadedUseCase = appStates.isAppLoaded()

                    sendAction(
                        if (isAppLoadedUseCase) {
                            SplashAction.Loading
                        } else {
                            SplashAction.Finished
                        }
                    )
                    updateCounter.apply {
                        value = 100
                    }

                    AppLogger.onError(it)
                },
            )
        }
    }


    /**
     * Suspends until schedulers.onFinished() returns, so billing setup starts only after that.
     */
    private suspend fun scheduleDatabaseUpdates() {
        schedulers.onFinished()
    }


}
