/*
 * Fetches and saves malware signatures from the URL stored in preferences, then reports the
 * outcome to the job scheduler. onStartJob runs the work on an IO coroutine. A thrown exception,
 * or any returned state with ordinal 2 or 3, finishes the job with a reschedule request. Otherwise
 * the database flags are stored and the job finishes without rescheduling. onStopJob cancels the
 * coroutine.
 */
package com.zensalia.cleaner.util.services

import logging.AppLogger
import android.app.job.JobParameters
import android.app.job.JobService
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.data.DatabaseRepository
import org.koin.android.ext.android.inject

class DatabaseUpdateJobService : JobService(), CoroutineScope {

    private val job = Job()
    override val coroutineContext = job + Dispatchers.IO

    private val databaseUpdater: DatabaseRepository by inject()

    private val preferencesRepository: PreferencesRepository by inject()

    override fun onStopJob(parameters: JobParameters?): Boolean {
        AppLogger.instance.log("jdoe onStopJob ${parameters?.jobId}")
        job.cancel()
        return true
    }

    override fun onStartJob(parameters: JobParameters?): Boolean {
        AppLogger.instance.log("jdoe onStartJob ${parameters?.jobId}")
        launch {
            // runCatching also catches the CancellationException raised by job.cancel, so a
            // stopped job goes through onFailure.
            runCatching {
                // first() reads the current URL value once instead of collecting the flow.
                databaseUpdater.getAndSaveSignatures(preferencesRepository.databaseSignaturesUrl.first())
            }.onFailure {
                onFailure(parameters)
            }.onSuccess {
                // The first state with ordinal 2 or 3 ends the coroutine, so onSuccess runs only
                // if none matched; for example, ordinals [0, 1] succeed and [0, 3] fail.
                it.forEach { state ->
                    // the third and fourth load result states count as a failed update
                    when (state.ordinal) {
                        2, 3 -> {
                            onFailure(parameters)
                            return@launch
                        }
                        else -> {}
                    }
                }
                onSuccess(parameters)
            }
        }
        // True keeps the job running until onSuccess or onFailure calls jobFinished.
        return true
    }

    private suspend fun onSuccess(parameters: JobParameters?) {
        // Both preferences are written before jobFinished, so they are stored before the job is
        // reported done.
        preferencesRepository.setIsDatabaseLoadedLately(true)
        preferencesRepository.setIsInitialUpdateDatabaseJobExecuted()
        jobFinished(parameters, false)
        AppLogger.instance.log("jdoe DatabaseUpdateJobService updateDatabase ${parameters?.jobId} success")
    }

    private fun onFailure(parameters: JobParameters?) {
        jobFinished(parameters, true)
        AppLogger.instance.log("jdoe DatabaseUpdateJobService ${parameters?.jobId} failure")
    }

    companion object {
        const val NO_JOB_ID = 0
    }
}
