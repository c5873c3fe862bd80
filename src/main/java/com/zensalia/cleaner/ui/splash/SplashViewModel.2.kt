package com.zensalia.cleaner.ui.splash

import androidx.lifecycle.MutableLiveData
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import base.BaseViewModel
import scheduling.Schedulers
import kotlinx.coroutines.flow.first
import states.AlarmPermissionStates
import app.data.BillingRepository
import app.data.InitialRequestRepository

/**
 * Splash screen state; its actions are delivered through BaseViewModel.
 */
class SplashViewModel(
	private val preferences: PreferencesRepository,
	private val subscriptionRepo: InitialRequestRepository,
	private val appStates: AlarmPermissionStates,
	private val billingRepo: BillingRepository,
	private val schedulers: Schedulers
) : BaseViewModel<SplashAction>() {
	
	val counter: MutableLiveData<Int> = MutableLiveData(0)
	
	suspend fun scheduleDatabaseUpdates() {
		// Reads only the current preference value; first() suspends until the flow emits once.
		val dbInitiallyUpdated: Boolean = preferences.isInitialUpdateDatabaseJobExecuted.first()
		// This flag lets the one-shot update be skipped once it has run; the weekly job is
		// requested every time.
		schedulers.scheduleInitialUpdateJob(dbInitiallyUpdated)
		schedulers.scheduleOnceAWeekUpdateJob()
	}
}
