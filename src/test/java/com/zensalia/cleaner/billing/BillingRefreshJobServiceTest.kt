/*
 * Checks that running the billing refresh job on its own, with a purchase marked paid but never
 * delivered to the app, leads the repository to report a subscription and ends with the malware
 * scanner service unbound. The billing client is marked paid, and the scanner's binder is
 * registered with Robolectric so the job's bind reaches it. The job is then started, and the main
 * looper is pumped until the shadow reports the job finished. At the end the purchase is consumed
 * and purchases are refreshed, so the paid state does not carry over to later tests that use the
 * same billing source.
 */
package com.zensalia.cleaner.billing

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import app.data.BillingRepository
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.StandInBillingClient
import com.zensalia.cleaner.util.services.BillingRefreshJobService
import kotlinx.coroutines.runBlocking
import malwarescanner.MalwareScannerService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingRefreshJobServiceTest {
    @Test
    fun refreshesPurchasesThenUpdatesTheScannerAndUnbinds() {
        val app = RuntimeEnvironment.getApplication()
        val repo = GlobalContext.get().get<BillingRepository>()
        val client = repo.getBillingDataSource().billingClient as StandInBillingClient
        // Bought outside the app (another device): only a refresh can notice it.
        val purchase = client.setPaid("antivirus_3")
        val scanner = Robolectric.buildService(MalwareScannerService::class.java).create().get()
        // Without this registration a bind to the scanner would find no service; with it, the bind
        // gets the binder that the created scanner returns from onBind.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MalwareScannerService::class.java), scanner.onBind(Intent(app, MalwareScannerService::class.java)))
        val job = Robolectric.buildService(BillingRefreshJobService::class.java).create().get()

        // A true return means the job keeps running after onStartJob returns, so the loop below
        // waits for it to call jobFinished.
        assertTrue(job.onStartJob(null))
        // Each round idles the main looper so posted callbacks run, then sleeps 50 ms so
        // background work can progress; check fails the test once 60 s have passed.
        val deadline = System.currentTimeMillis() + 60_000
        while (!shadowOf(job).isJobFinished) {
            check(System.currentTimeMillis() < deadline) { "the job did not finish" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(runBlocking { repo.checkIfUserSubscribed() })
        assertTrue(shadowOf(app).unboundServiceConnections.isNotEmpty())

        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { _, _ -> }
        runBlocking { repo.getBillingDataSource().refreshPurchases() }
    }
}
