/*
 * Runs as a JobScheduler job that clears the stored flag saying the user rated the app. The
 * preference write runs in a coroutine on the IO dispatcher, bound to a Job owned by the service.
 * onStopJob cancels that work and asks for a reschedule.
 */
package com.zensalia.cleaner.util.services

import android.app.job.JobParameters
import android.app.job.JobService
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger
import org.koin.android.ext.android.getKoin

class ResetReviewStateJobService : JobService(), CoroutineScope {

	private val job = Job()

	/**
	 * Coroutines launched here are children of job, so the cancel in onStopJob also stops a write
	 * that is still pending.
	 */
	override val coroutineContext: CoroutineContext = job + Dispatchers.IO

	private val preferencesRepository: PreferencesRepository by lazy {
		getKoin().get<PreferencesRepository>()
	}

	override fun onStopJob(params: JobParameters?): Boolean {
		AppLogger.d("devuser onStopJob ${params?.jobId}")
		job.cancel()
		// Returning true asks the scheduler to run the job again after it was stopped.
		return true
	}

	override fun onStartJob(params: JobParameters?): Boolean {
		AppLogger.d("devuser onStartJob ${params?.jobId}")
		launch {
			preferencesRepository.setIsUserRatedApp(false)
			jobFinished(params, false)
		}
		// Returning true keeps the job active until the coroutine calls jobFinished, passing false
		// because the flag was reset.
		return true
	}
}
