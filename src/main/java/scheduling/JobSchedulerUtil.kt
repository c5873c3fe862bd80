/*
 * Checks and schedules jobs on the system JobScheduler, which is fetched again on each use.
 */
package scheduling

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context

class JobSchedulerUtil(val context: Context) {

    private val jobScheduler: JobScheduler
        get() = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    fun isJobActive(id: Int): Boolean = jobScheduler.allPendingJobs.any { it.id == id }

    /**
     * Returns the JobScheduler result code, RESULT_SUCCESS or RESULT_FAILURE.
     */
    fun schedule(job: JobInfo): Int = jobScheduler.schedule(job)
}
