/*
 * Walks a paid user who lacks permissions through the permission screens, using Robolectric
 * shadows in place of the system settings screens. Before each test, the activity is set up, the
 * antivirus_1 purchase is delivered and awaited until acknowledged, and the full scan button is
 * tapped. After each test, the purchase is consumed and purchases are refreshed. Each step taps a
 * button found by its text on the current screen, idles the main looper, and checks the
 * destination reached.
 */
package com.zensalia.cleaner.ui.main.acsessData

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import app.navigation.StartFragmentArgs
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInBillingClient
import com.zensalia.cleaner.R
import com.zensalia.cleaner.ScanSetup
import com.zensalia.cleaner.common.utils.billing.BillingDataSource
import com.zensalia.cleaner.ui.main.MainActivity
import com.zensalia.cleaner.ui.main.start.ScanType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import java.time.Duration

/**
 * A full scan chosen without its permissions walks the permission screens (all-files access, exact
 * alarms, notifications) and comes back to the start screen, which runs the scan.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionChainTest {

    @get:Rule
    val setup = ScanSetup(withPermissions = false)
    private lateinit var client: StandInBillingClient
    private lateinit var purchase: Purchase
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Getters, so each read follows the current Koin context, application and activity rather than
     * values captured when the test object was built.
     */
    private val koin get() = GlobalContext.get()
    private val app get() = RuntimeEnvironment.getApplication()
    private val activity get() = controller.get()
    /**
     * Looked up again on every use, since the controller's activity exists only after setup.
     */
    private val navController get() =
        (activity.supportFragmentManager.findFragmentById(R.id.mainStartContainer) as NavHostFragment).navController

    @Before
    fun paidUserWithoutPermissions() = runBlocking {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        client = koin.get<BillingDataSource>().billingClient as StandInBillingClient
        purchase = client.setPaid("antivirus_1")
        client.deliver(purchase)
        // Suspends until the SKU's state flow reaches purchased and acknowledged, so the full scan
        // is tapped by a paid user.
        koin.get<BillingDataSource>().primarySavedData.getValue("antivirus_1")
            .first { it == BillingDataSource.SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED }
        tap(R.id.mainFullScanBtn)
        assertEquals(R.id.accessDataFragment, navController.currentDestination!!.id)
    }

    @After
    fun givePurchaseBack() = runBlocking {
        // The billing source outlives this test's app.
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { _, _ -> }
        // refreshPurchases makes the source read purchases again after the consume, so the paid
        // state is gone before the next test.
        koin.get<BillingDataSource>().refreshPurchases()
    }

    @Test
    fun eachScreenOpensItsSettingsAndWithAllGrantedTheChainRunsTheScan() {
        tap("Allow")
        // Allow starts the all-files access settings for this package; Robolectric records the
        // intent instead of opening anything.
        val filesSettings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, filesSettings.action)
        assertEquals(Uri.parse("package:" + app.packageName), filesSettings.data)
        // While the activity is stopped, MANAGE_EXTERNAL_STORAGE is allowed through AppOps and the
        // settings result is delivered, and on return the chain moves on to the alarm screen.
        comeBack {
            shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED
            )
            shadowOf(activity).receiveResult(filesSettings, Activity.RESULT_OK, null)
        }
        assertEquals(R.id.alarmPermissionFragment, navController.currentDestination!!.id)

        tap("Allow")
        val alarmSettings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, alarmSettings.action)
        assertEquals(Uri.parse("package:" + app.packageName), alarmSettings.data)
        // Exact alarms are allowed through ShadowAlarmManager's static flag, and no activity
        // result is sent on return.
        comeBack { ShadowAlarmManager.setCanScheduleExactAlarms(true) }
        assertEquals(R.id.notificationPermissionFragment, navController.currentDestination!!.id)

        tap("Allow")
        // Allow on this screen makes a runtime permission request rather than opening settings, so
        // the last requested permission is read instead.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The result is delivered by hand, since Robolectric shows no permission dialog that could
        // answer it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The screen moves on when asked again, now that the permission is granted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap("Allow")

        assertBackOnStartRunningTheFullScan()
    }

    @Test
    fun notNowOnEachScreenMovesOnToTheNextOne() {
        // Each screen's layout is checked before the screen is skipped.
        assertAllowUnderTheDescription()
        tap("Not now")
        assertEquals(R.id.alarmPermissionFragment, navController.currentDestination!!.id)
        assertAllowUnderTheDescription()
        tap("Not now")
        assertEquals(R.id.notificationPermissionFragment, navController.currentDestination!!.id)
        assertAllowUnderTheDescription()
        tap("Not now")

        assertBackOnStartRunningTheFullScan()
    }

    private fun assertBackOnStartRunningTheFullScan() {
        // Forty rounds of idling with 50 ms sleeps give the background scan about two seconds of
        // real time to finish and post its results.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The start screen the chain came back to ran the full scan, which opened its results.
        assertEquals(R.id.scanResultsFragment, navController.currentDestination!!.id)
        // The entry under the results screen is the start screen, and its arguments carry the
        // request the chain came back with.
        val start = navController.previousBackStackEntry!!
        assertEquals(R.id.startFragment, start.destination.id)
        val parameter = StartFragmentArgs.fromBundle(start.arguments!!).parameter!!
        assertEquals(true to ScanType.FULL, parameter.showDialog to parameter.scanType)
    }

    /** Leaves the app for a settings screen, changes what [inSettings] changes, and returns. */
    private fun comeBack(inSettings: () -> Unit) {
        // Pausing and stopping acts like leaving for settings, so changes made by inSettings are
        // seen only when the activity restarts and resumes.
        controller.pause().stop()
        inSettings()
        controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Both tap overloads idle the main looper after the click, so any navigation the click posted
     * has run before the next assertion.
     */
    private fun tap(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(text: String) {
        button(text).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Searches only the current destination's view; findViewsWithText matches text that contains
     * the given text, ignoring case, and single fails unless exactly one Button matches.
     */
    private fun button(text: String): Button {
        val found = ArrayList<View>()
        val screen = (activity.supportFragmentManager.findFragmentById(R.id.mainStartContainer) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
        screen.requireView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.filterIsInstance<Button>().single()
    }

    /** The Allow button is laid out under the screen's description, not over its title. */
    private fun assertAllowUnderTheDescription() {
        // Compares the button's top with the description's bottom; both values are positions
        // within each view's own parent.
        assertTrue(button("Allow").top >= activity.findViewById<View>(R.id.dataPermissionDescriptionTv)!!.bottom)
    }
}
