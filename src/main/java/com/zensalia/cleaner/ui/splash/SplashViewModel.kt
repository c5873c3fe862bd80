/*
 * Drives the splash loading sequence. onCreate launches one coroutine that first schedules
 * database update jobs. It then reads the stored user UUID and passes it to AppsFlyer and to the
 * subscription repository. On success updateCounter moves 40, 80, 100. Either outcome sends
 * Loading when hasActiveSubscription is true, otherwise Finished, and a failure also logs the
 * error.
 */
package com.zensalia.cleaner.ui.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.BillingRepository
import app.data.InitialRequestRepository
import base.BaseViewModel
import com.appsflyer.AppsFlyerLib
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.AppLogger
import permissions.AlarmPermissionStates
import scheduling.Schedulers

class SplashViewModel(
    private val preferences: PreferencesRepository,
    private val subscriptionRepository: InitialRequestRepository,
    private val appStates: AlarmPermissionStates,
    private val billingRepository: BillingRepository,
    private val schedulers: Schedulers,
) : BaseViewModel<SplashAction>() {
    /**
     * Progress percentage for the splash bar: the activity writes 20, and this class writes 40, 80
     * and 100.
     */
    val updateCounter = MutableLiveData<Int>()

	val counter: MutableLiveData<Int> = MutableLiveData(0)

    fun onCreate() {
        viewModelScope.launch {
            // Runs outside runCatching, so an exception here is not caught: no action is sent.
            scheduleDatabaseUpdates()
            runCatching {
                val uuid = preferences.uniqueUserUUID.first()
                AppsFlyerLib.getInstance().setCustomerUserId(uuid)
                subscriptionRepository.setUserId(uuid)
                // Set only after both id calls return; if either throws, onFailure runs and the
                // bar jumps from 20 straight to 100.
                updateCounter.value = 40
            }.fold(
                onSuccess = {
                    updateCounter.apply {
                        value = 80
                    }

                    val isAppLoadedUseCase = appStates.hasActiveSubscription()

                    sendAction(
                        if (isAppLoadedUseCase) {
                            SplashAction.Loading.INSTANCE
                        } else {
                            SplashAction.Finished.INSTANCE
                        }
                    )
                    updateCounter.apply {
                        // The bar reaches 100 only after the action is sent.
                        value = 100
                    }
                },
                onFailure = {
                    // Still move on from the splash screen, then report the error
                    val isAppLoadedUseCase = appStates.hasActiveSubscription()

                    sendAction(
                        if (isAppLoadedUseCase) {
                            SplashAction.Loading.INSTANCE
                        } else {
                            SplashAction.Finished.INSTANCE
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


    private suspend fun scheduleDatabaseUpdates() {
		// first() reads the currently stored flag once instead of collecting further changes.
		val dbInitiallyUpdated: Boolean = preferences.isInitialUpdateDatabaseJobExecuted.first()
		schedulers.scheduleInitialUpdateJob(dbInitiallyUpdated)
		// Scheduled regardless of the flag read above.
		schedulers.scheduleOnceAWeekUpdateJob()
    }


}
