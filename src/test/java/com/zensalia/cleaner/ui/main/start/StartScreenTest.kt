/*
 * Robolectric tests of the start screen, run under the ScanSetup rule, which places files for the
 * scans and collects the reports they send. Each test builds MainActivity, then triggers a scan or
 * a gesture, and for scans it uses settle to wait and get the destination the app ends on. The
 * quick scan test expects one matching file, one notification and one report. The full scan test
 * first delivers a purchase and awaits its acknowledgement, and consumes it at the end. The cancel
 * test adds a large file to keep the scan busy, and the pull-down test drives the
 * SwipeRefreshLayout with synthetic touches.
 */
package com.zensalia.cleaner.ui.main.start

import android.app.NotificationManager
import android.os.Looper
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.StandInBillingClient
import com.zensalia.cleaner.R
import com.zensalia.cleaner.ScanSetup
import com.zensalia.cleaner.ScanSetup.Companion.navHost
import com.zensalia.cleaner.ScanSetup.Companion.settle
import com.zensalia.cleaner.common.utils.billing.BillingDataSource
import com.zensalia.cleaner.data.dto.ScanResultsDTO
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start screen's quick and full scans over placed files: the matching file is reported, saved
 * and notified and the right result screen opens; cancel stops a running scan.
 */
@RunWith(RobolectricTestRunner::class)
class StartScreenTest {

    @get:Rule
    val setup = ScanSetup()
    private val koin get() = GlobalContext.get()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun quickScanReportsTheMatchingFileAndOpensTheThreatsScreen() {
        // place returns the placed file, so the match can be compared with the file the threats
        // screen lists.
        val match = setup.place("payload.bin", "SecurityTestPayload21")
        setup.place("notes.txt", "nothing to see here")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Captured before the scan so its view model can still be checked after navigation has
        // covered it.
        val start = navHost(activity).childFragmentManager.primaryNavigationFragment!!
        activity.findViewById<View>(R.id.mainQuickScanBtn)!!.performClick()
        val destination = settle(activity)

        assertEquals(R.id.threatsFragment, destination)
        // The start screen's view is gone beneath the threats, and its event observer with it.
        assertFalse(ViewModelProvider(start).get(StartViewModel::class.java).events.hasObservers())
        // The threats screen lists what the scan found (and clears the stored copy it was saved to).
        val args = navHost(activity).navController.currentBackStackEntry!!.arguments!!
        // The found threats reach the threats screen as navigation arguments, which are read back
        // here from the current back stack entry.
        val shown = threatlist.ThreatsFragmentArgs.fromBundle(args).args.threats.data
        assertEquals(listOf(match to "Zensalia.Test.MD5"), shown.map { it.file.file to it.threatName })
        // Exactly one notification, and below one report, since the scan matched only the one
        // file.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
        assertEquals(1, setup.reports().size)
    }

    @Test
    fun cleanFullScanOpensTheScanResultsWithItsCounts() {
        setup.place("notes.txt", "nothing to see here")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The full scan needs a paid user, so antivirus_1 is bought and the test waits until the
        // purchase is acknowledged.
        val client = koin.get<BillingDataSource>().billingClient as StandInBillingClient
        val purchase = client.setPaid("antivirus_1")
        client.deliver(purchase)
        runBlocking {
            koin.get<BillingDataSource>().primarySavedData.getValue("antivirus_1")
                .first { it == BillingDataSource.SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED }
        }

        activity.findViewById<View>(R.id.mainFullScanBtn)!!.performClick()
        val destination = settle(activity)

        assertEquals(R.id.scanResultsFragment, destination)
        // scannedFilesAmount is only required to be at least one, so files other than the placed
        // one may also be counted.
        val results = navHost(activity).navController.currentBackStackEntry!!.arguments!!.getParcelable<ScanResultsDTO>("scanResult")!!
        assertEquals(0, results.threatsDetectedTotalAmount)
        assertEquals(true, results.scannedFilesAmount >= 1)
        // The billing source outlives this test's app: give the purchase back.
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { _, _ -> }
        runBlocking { koin.get<BillingDataSource>().refreshPurchases() }
    }

    @Test
    fun pullingTheStartScreenDownShowsTheRateUsSheetAndEndsTheSpinner() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val layout = navHost(activity).childFragmentManager.primaryNavigationFragment!!.requireView() as SwipeRefreshLayout
        // Builds a touch event at the layout's horizontal centre; its source is set to the
        // touchscreen so it is handled as a finger touch.
        fun touch(action: Int, y: Float) =
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, layout.width / 2f, y, 0).also { it.source = InputDevice.SOURCE_TOUCHSCREEN })

        // Down at y=10, then ten moves of 60 px each ending at y=610, then up there: a 600 px pull
        // in all.
        touch(MotionEvent.ACTION_DOWN, 10f)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, 10f + it * 60f) }
        touch(MotionEvent.ACTION_UP, 610f)
        // The spinner's move to its place ends as Android's drawing would end it; Robolectric draws nothing.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(layout.getChildAt(1))
        // Idling then runs whatever the ended animation posted, before the sheet and the spinner
        // are checked.
        shadowOf(Looper.getMainLooper()).idle()

        // rateUsFragment returns the sheet's fragment or null, and its behaviour's state must be
        // expanded.
        val start = navHost(activity).childFragmentManager.primaryNavigationFragment as StartFragment
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, start.rateUsFragment()!!.bottomSheetBehavior!!.state)
        assertFalse(layout.isRefreshing)
    }

    @Test
    fun theQuickScanButtonCancelsARunningQuickScan() {
        setup.place("payload.bin", "SecurityTestPayload21")
        // A large file keeps the scan busy long enough to be cancelled.
        setup.place("large.bin", "").writeBytes(ByteArray(60_000_000) { it.toByte() })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val button = activity.findViewById<TextView>(R.id.mainQuickScanBtn)!!
        val full = activity.findViewById<TextView>(R.id.mainFullScanBtn)!!

        button.performClick()
        // Four rounds of idling with 50 ms sleeps let the scan start on its background thread
        // before the buttons are checked.
        repeat(4) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The buttons take one click a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // While the quick scan runs, its own button stops it and the full scan's waits.
        assertEquals(true to "Stop quick scan", button.isEnabled to button.text.toString())
        assertEquals(false to "Full scan", full.isEnabled to full.text.toString())
        // The second click on the same button cancels the running scan instead of starting a new
        // one.
        button.performClick()
        val destination = settle(activity)

        // Cancelling leaves the app on the start screen with no threats saved and no notification,
        // even though payload.bin matches.
        assertEquals(R.id.startFragment, destination)
        val quick = activity.findViewById<TextView>(R.id.mainQuickScanBtn)!!
        assertEquals(true to "Quick scan", quick.isEnabled to quick.text.toString())
        assertEquals(0, runBlocking { koin.get<PreferencesRepository>().threats.first().data.size })
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
