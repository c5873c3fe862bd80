package com.zensalia.cleaner.billing

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.StandInBillingClient
import com.zensalia.cleaner.common.utils.billing.BillingDataSource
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
        val dataSource = BillingDataSource.getInstance(RuntimeEnvironment.getApplication(), arrayOf("antivirus_3"))
        withTimeout(60_000) {
            assertEquals("$99.99", dataSource.getProductPrice("antivirus_3").first())
            assertEquals("P3D", dataSource.getFreeTrialPeriod("antivirus_3").first())
            assertEquals("P1Y", dataSource.getSubscriptionPeriodPeriod("antivirus_3").first())
            assertTrue(dataSource.isProductAvailable("antivirus_3").first())

            dataSource.launchBillingFlow(Robolectric.buildActivity(Activity::class.java).setup().get(), "antivirus_3")
            dataSource.billingFlowInProcess.first { it }
            shadowOf(Looper.getMainLooper()).idle()
            dataSource.billingFlowInProcess.first { !it }
            assertFalse(dataSource.isPurchased("antivirus_3").first())

            val client = dataSource.billingClient as StandInBillingClient
            val update = async(start = CoroutineStart.UNDISPATCHED) { dataSource.purchaseUpdates.first() }
            val purchase = client.setPaid("antivirus_3")
            client.deliver(purchase)
            assertEquals(listOf("antivirus_3"), update.await().products)
            assertTrue(dataSource.isPurchased("antivirus_3").first())

            client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { _, _ -> }
            dataSource.refreshPurchases()
            assertFalse(dataSource.isPurchased("antivirus_3").first())
        }
    }
}
