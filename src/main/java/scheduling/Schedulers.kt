/*
 * Declares the app's background job controls: two activity checks, four scheduling calls and one
 * stop. Only scheduleBillingRefreshes suspends, so callers need a coroutine.
 */
package scheduling

interface Schedulers {
    fun isBillingRefreshJobActive(): Boolean
    fun isSubscriptionRefreshJobActive(): Boolean
    fun scheduleResetReviewStateJob()
    fun scheduleInitialUpdateJob(isJobExecutedBefore: Boolean)
    fun stopBillingRefreshes()
    fun scheduleOnceAWeekUpdateJob()
    suspend fun scheduleBillingRefreshes()
}
