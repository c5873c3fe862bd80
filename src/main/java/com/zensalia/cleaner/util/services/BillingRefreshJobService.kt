/*
 * Closes the billing connection, waits 15 seconds, then binds to MalwareScannerService to call
 * updateServiceState on it. onStartJob stores the job parameters and launches this work on an IO
 * coroutine. The connection callback finishes the job and unbinds right after the update, so the
 * binding lasts only for that call. onStopJob cancels the pending coroutine and unbinds if still
 * bound. The callbacks share isBound, malwareScanner and jobParameters.
 */
package com.zensalia.cleaner.util.services

import logging.AppLogger
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import malwarescanner.MalwareScannerService
import app.data.BillingRepository
import org.koin.android.ext.android.inject
import app.scanner.engine.ScanServiceController

class BillingRefreshJobService : JobService(), CoroutineScope {

    private val billingRepository: BillingRepository by inject()

    /**
     * Cancelling this job in onStopJob also cancels a launch still in its 15-second delay, so
     * bindService is then never reached.
     */
    private val job = Job()
    override val coroutineContext = job + Dispatchers.IO

    // Reference to the service
    private var malwareScanner: ScanServiceController? = null

    // Tracks the bound state of the service.
    private var isBound = false

    private var jobParameters: JobParameters? = null

    // Defines callbacks for service binding, passed to bindService()
    private val serviceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(
                className: ComponentName,
                service: IBinder
            ) {
                isBound = true
                // The cast needs the binder to be MalwareScannerService.LocalBinder; any other
                // binder throws ClassCastException.
                malwareScanner = (service as MalwareScannerService.LocalBinder).getService()
                AppLogger.instance.log("jdoe2 onServiceConnected BillingRefreshJobService ${jobParameters?.jobId}")
                malwareScanner?.updateServiceState()
                jobFinished(jobParameters, false)
                // The job is done, so its binding ends here; the service goes on by itself.
                applicationContext.unbindService(this)
                isBound = false
            }

            override fun onServiceDisconnected(arg0: ComponentName) {
                malwareScanner = null
                // A lost connection finishes the job with a request to reschedule.
                jobFinished(jobParameters, true)
            }
        }

    override fun onStopJob(parameters: JobParameters?): Boolean {
        AppLogger.instance.log("jdoe2 onStopJob ${parameters?.jobId}")
        jobParameters = null
        job.cancel()
        if (isBound) {
            applicationContext.unbindService(serviceConnection)
            malwareScanner = null
            isBound = false
        }
        // Returning true asks the scheduler to reschedule the stopped job.
        return true
    }

    override fun onStartJob(parameters: JobParameters?): Boolean {
        jobParameters = parameters
        AppLogger.instance.log("jdoe2 onStartJob BillingRefreshJobService ${parameters?.jobId}")
        launch {
            billingRepository.endConnection()
            delay(15000)
            val updateServiceIntent =
                Intent(applicationContext, MalwareScannerService::class.java)
            applicationContext.bindService(
                updateServiceIntent,
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        }
        // True tells the scheduler that work continues asynchronously; jobFinished comes later
        // from one of the serviceConnection callbacks.
        return true
    }

    companion object {
        const val NO_JOB_ID = 0
    }
}
