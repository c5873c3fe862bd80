/*
 * Schedules and cancels Android JobScheduler jobs through JobSchedulerUtil, each under a fixed job
 * id: 1 for a one-off database update, 2 for a weekly database update, 3 and 4 for billing
 * refreshes, and 5 for a 28-day review state reset. Each scheduling method first asks whether its
 * id is already active and skips it if so, because scheduling an existing id again replaces that
 * job and restarts its timing. The billing refreshes read the trial length, the subscription
 * length and the start time from PreferencesRepository. They shorten their delays by the time
 * already elapsed.
 */
package com.zensalia.cleaner.util

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.util.services.BillingRefreshJobService
import com.zensalia.cleaner.util.services.DatabaseUpdateJobService
import com.zensalia.cleaner.util.services.ResetReviewStateJobService
import logging.AppLogger
import scheduling.JobSchedulerUtil
import scheduling.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first

class SchedulersImpl(
	private val jobSchedulerUtil: JobSchedulerUtil,
	private val preferences: PreferencesRepository
) : Schedulers {

	// Calculate time since subscription was started
	suspend fun getTimeSinceSubscriptionStarted(): Long {
		// Takes the current stored value once; 0 or below means no start is recorded, so the
		// elapsed time is reported as 0.
		val subscriptionStartedTime: Long = preferences.subscriptionStartTime.first()
		if (subscriptionStartedTime <= 0) return 0
		val currentTime: Long = System.currentTimeMillis()
		AppLogger.logd("tracer2 subscriptionStartedTime-$subscriptionStartedTime, currentTime-$currentTime")
		// For example, a start at 1,000,000 ms with now at 1,600,000 ms gives 600,000 ms, ten
		// minutes.
		return currentTime - subscriptionStartedTime
	}

	// Check if billing refresh job for free trial is active
	override fun isBillingRefreshJobActive(): Boolean {
		return jobSchedulerUtil.isJobActive(3)
	}

	// Check if billing refresh job for subscription is active
	override fun isSubscriptionRefreshJobActive(): Boolean {
		return jobSchedulerUtil.isJobActive(4)
	}

	// Schedule periodic review state reset
	override fun scheduleResetReviewStateJob() {
		val isJobActive: Boolean = jobSchedulerUtil.isJobActive(5)
		AppLogger.logd("tracer scheduleResetReviewStateJob isJobActive-$isJobActive")
		if (isJobActive) return
		AppLogger.logd("tracer2 scheduleResetReviewStateJob")
		jobSchedulerUtil.schedule(
			JobInfo.Builder(
				5,
				ComponentName(jobSchedulerUtil.context, ResetReviewStateJobService::class.java)
			)
				.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
				.setPersisted(true)
				.apply {
					val oneDayMillis = TimeUnit.DAYS.toMillis(1)
					val monthMillis = TimeUnit.DAYS.toMillis(28)
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						// On API 24 and later the job may run anywhere in the last day of each
						// 28-day period; older versions accept only an interval.
						setPeriodic(monthMillis, oneDayMillis)
					} else {
						setPeriodic(monthMillis)
					}
				}
				.setRequiresDeviceIdle(false)
				.setRequiresCharging(false)
				.setBackoffCriteria(TimeUnit.MINUTES.toMillis(5), JobInfo.BACKOFF_POLICY_EXPONENTIAL)
				.build()
		)
	}

	// Schedule initial database update job
	override fun scheduleInitialUpdateJob(isJobExecutedBefore: Boolean) {
		val isJobActive: Boolean = jobSchedulerUtil.isJobActive(1)
		AppLogger.logd("tracer scheduleInitialUpdateJob isJobActive-$isJobActive, isJobExecutedBefore-$isJobExecutedBefore")
		// The job is scheduled only when no id 1 job is pending and the caller says it never ran.
		// Without setPeriodic it runs once, at least an hour later.
		if (!isJobActive && !isJobExecutedBefore) {
			jobSchedulerUtil.schedule(
				JobInfo.Builder(
					1,
					ComponentName(jobSchedulerUtil.context, DatabaseUpdateJobService::class.java)
				)
					.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
					.setPersisted(true)
					.setMinimumLatency(TimeUnit.HOURS.toMillis(1))
					.setRequiresDeviceIdle(false)
					.setRequiresCharging(false)
					.setBackoffCriteria(TimeUnit.MINUTES.toMillis(2), JobInfo.BACKOFF_POLICY_EXPONENTIAL)
					.build()
			)
		}
	}

	// Stop billing refresh jobs
	override fun stopBillingRefreshes() {
		// The jobs are cancelled on the system JobScheduler directly, and cancelling an id with no
		// pending job has no effect.
		AppLogger.logd("tracer2 stopBillingRefreshes")
		(jobSchedulerUtil.context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancel(3)
		(jobSchedulerUtil.context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancel(4)
	}

	// Schedule weekly update job
	override fun scheduleOnceAWeekUpdateJob() {
		val isJobActive: Boolean = jobSchedulerUtil.isJobActive(2)
		AppLogger.logd("tracer scheduleOnceAWeekUpdateJob isJobActive-$isJobActive")
		if (isJobActive) return
		jobSchedulerUtil.schedule(
			JobInfo.Builder(
				2,
				ComponentName(jobSchedulerUtil.context, DatabaseUpdateJobService::class.java)
			)
				.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
				.setPersisted(true)
				.apply {
					val oneDayMillis = TimeUnit.DAYS.toMillis(1)
					val sevenDaysMillis = TimeUnit.DAYS.toMillis(7)
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						// The job repeats every seven days, with a one-day flex window on API 24
						// and later.
						setPeriodic(sevenDaysMillis, oneDayMillis)
					} else {
						setPeriodic(sevenDaysMillis)
					}
				}
				.setRequiresDeviceIdle(false)
				.setRequiresCharging(false)
				.setBackoffCriteria(TimeUnit.MINUTES.toMillis(2), JobInfo.BACKOFF_POLICY_EXPONENTIAL)
				.build()
		)
	}

	/**
	 * Schedules a one-off refresh near the end of the trial (id 3) and a periodic refresh per
	 * subscription period (id 4). Each is skipped when already active.
	 */
	override suspend fun scheduleBillingRefreshes() {
		val freeTrialDays: Int = preferences.subscriptionInfo.first().trialPeriod
		val timeSinceStarted: Long = getTimeSinceSubscriptionStarted()

		// Schedule billing refresh for free trial
		if (freeTrialDays > 0) {
			val isJobActive = isBillingRefreshJobActive()
			AppLogger.logd("tracer scheduleBillingRefreshAfterFreeTrial isJobActive-$isJobActive")
			if (!isJobActive) {
				// Add 5 minutes to free trial days
				var postponedTime = (TimeUnit.DAYS.toMillis(freeTrialDays.toLong()) + TimeUnit.MINUTES.toMillis(5))
				// Shorten the delay by the time already passed since the subscription started,
				// as long as some of it is left
				val timeDiff = postponedTime - timeSinceStarted
				// For example, a 7-day trial gives 7 days 5 minutes, and after 2 elapsed days the
				// delay becomes 5 days 5 minutes. If the whole span has passed, timeDiff is 0 or
				// less and the full span is kept.
				if (timeDiff > 0) postponedTime = timeDiff
				// Logs the delay in whole minutes.
				AppLogger.logd("tracer2 scheduleBillingRefreshAfterFreeTrial postponedTime-${TimeUnit.MILLISECONDS.toSeconds(postponedTime)/60} ")
				jobSchedulerUtil.schedule(
					JobInfo.Builder(
						3,
						ComponentName(jobSchedulerUtil.context, BillingRefreshJobService::class.java)
					)
						.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
						.setPersisted(true)
						.setMinimumLatency(postponedTime)
						.setRequiresDeviceIdle(false)
						.setRequiresCharging(false)
						.setBackoffCriteria(TimeUnit.MINUTES.toMillis(2), JobInfo.BACKOFF_POLICY_EXPONENTIAL)
						.build()
				)
			}
		}

		// Unlike the trial length, this period is not checked, so id 4 is scheduled whenever it is
		// not already active.
		val subscriptionDays: Int = preferences.subscriptionInfo.first().period

		// Schedule billing refresh after the subscription period
		val isJobSubscriptionActive = isSubscriptionRefreshJobActive()
		AppLogger.logd("tracer scheduleBillingRefreshAfterSubscription isJobActive-$isJobSubscriptionActive")
		if (!isJobSubscriptionActive) {
			// Add 5 minutes to subscription days
			var postponedTime = (TimeUnit.DAYS.toMillis(subscriptionDays.toLong()) + TimeUnit.MINUTES.toMillis(5))
			// Shorten the delay by the time already passed since the subscription started,
			// as long as some of it is left
			val timeDiff = postponedTime - timeSinceStarted
			// For example, a 30-day period started 10 days ago gives 20 days 5 minutes. The job
			// uses this value as its repeat interval, so every later run uses the shortened span
			// too.
			if (timeDiff > 0) postponedTime = timeDiff
			AppLogger.logd("tracer2 scheduleBillingRefreshAfterSubscription postponedTime-${TimeUnit.MILLISECONDS.toSeconds(postponedTime)/60}")
			jobSchedulerUtil.schedule(
				JobInfo.Builder(
					4,
					ComponentName(jobSchedulerUtil.context, BillingRefreshJobService::class.java)
				)
					.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
					.setPersisted(true)
					.apply {
						// A one-minute flex lets each run fall within the last minute of each
						// interval on API 24 and later.
						val flexMillis = TimeUnit.MINUTES.toMillis(1)
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							setPeriodic(postponedTime, flexMillis)
						} else {
							setPeriodic(postponedTime)
						}
					}
					.setRequiresDeviceIdle(false)
					.setRequiresCharging(false)
					.setBackoffCriteria(TimeUnit.MINUTES.toMillis(2), JobInfo.BACKOFF_POLICY_EXPONENTIAL)
					.build()
			)
		}
	}
}
