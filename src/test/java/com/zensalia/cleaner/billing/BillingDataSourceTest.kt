/*
 * Drives BillingDataSource and BillingRepoImp against the StandInBillingClient in four stages:
 * product details, a purchase flow that buys nothing, a purchase the test makes, and that
 * purchase's consumption. Each stage reads the repository's flows or queries, all within one
 * 60-second timeout.
 */
package com.zensalia.cleaner.billing

import android.app.Activity
import android.os.Looper
import app.support.AppUtils
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.StandInBillingClient
import com.zensalia.cleaner.common.utils.billing.BillingDataSource
import com.zensalia.cleaner.data.PaymentState
import com.zensalia.cleaner.data.repositories.BillingRepoImp
import com.zensalia.cleaner.data.repositories.SubscriptionPeriodType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingDataSourceTest {
    @Test
    fun unpaidUntilTheTestsOwnPurchase() = runBlocking {
        val dataSource = BillingDataSource.getInstance(RuntimeEnvironment.getApplication(), AppUtils.antivirusKeys)
        val repo = BillingRepoImp(dataSource)
        withTimeout(60_000) {
            // Each first() takes a single value from the repository's flow, and the expected
            // values are those the billing client reports for antivirus_3.
            assertEquals("$99.99", repo.observeProductPrice("antivirus_3").first())
            assertEquals(3, repo.getFreeTrialPeriod("antivirus_3").first())
            assertEquals(SubscriptionPeriodType.YEARLY, repo.getSubscriptionPeriodType("antivirus_3").first())
            assertTrue(repo.observeProductAvailable("antivirus_3").first())

            repo.launchPurchase(Robolectric.buildActivity(Activity::class.java).setup().get(), "antivirus_3")
            // Waiting for the flag to turn true and then false brackets the launched flow. Idling
            // the main looper in between lets the flow's main-thread work run.
            dataSource.billingFlowInProcess.first { it }
            shadowOf(Looper.getMainLooper()).idle()
            dataSource.billingFlowInProcess.first { !it }
            // Launching the flow alone must leave the user unsubscribed.
            assertFalse(repo.checkIfUserSubscribed())
            assertEquals(PaymentState.NOT_SUBSCRIBED, repo.getPaymentState())

            val client = dataSource.billingClient as StandInBillingClient
            // UNDISPATCHED starts collecting at once, so the purchase delivered next cannot slip
            // past before the collector subscribes.
            val update = async(start = CoroutineStart.UNDISPATCHED) { repo.getPurchaseUpdates().first() }
            val purchase = client.setPaid("antivirus_3")
            client.deliver(purchase)
            assertEquals(listOf("antivirus_3"), update.await().products)
            assertTrue(repo.checkIfUserSubscribed())
            assertEquals(PaymentState.SUBSCRIBED, repo.getPaymentState())

            // After consuming and refreshing, the user is unsubscribed again. Subscription status
            // therefore follows the client's current purchases, not the earlier update.
            client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { _, _ -> }
            dataSource.refreshPurchases()
            assertFalse(repo.checkIfUserSubscribed())
        }
    }
}
