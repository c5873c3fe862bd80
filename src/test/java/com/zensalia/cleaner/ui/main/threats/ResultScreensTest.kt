package com.zensalia.cleaner.ui.main.threats

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseThreatsBinding
import app.binding.DangerousAppsBinding
import app.binding.MlFlowThreatsBinding
import app.binding.PopupActionsBinding
import app.data.DatabaseRepository
import app.binding.ScanResultsBinding
import com.zensalia.cleaner.R
import com.zensalia.cleaner.ScanSetup
import com.zensalia.cleaner.ScanSetup.Companion.navHost
import com.zensalia.cleaner.ScanSetup.Companion.settle
import com.zensalia.cleaner.data.dto.ScanResultsDTO
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.MainActivity
import com.zensalia.cleaner.ui.main.mlThreatsDetected.MlThreatsDetectedViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The screens a quick scan from the start screen opens: scan results, threats (remove a file and
 * an app) and dangerous apps, each on to the next screen as its buttons say.
 */
@RunWith(RobolectricTestRunner::class)
class ResultScreensTest {

    @get:Rule
    val setup = ScanSetup()
    private val koin get() = GlobalContext.get()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aCleanScanShowsItsCountsAndTimeAndOkGoesToTheStartScreen() {
        setup.place("notes.txt", "nothing to see here")
        // A free user starts on the plans and goes on with the free version.
        val intent = Intent(app, MainActivity::class.java).putExtra("START_SCREEN_ID_KEY", 0)
        val activity = quickScan(Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also {
            it.findViewById<View>(R.id.subscriptionFreeBtn)!!.performClick()
            assertEquals(R.id.startFragment, settle(it))
        })

        assertEquals(R.id.scanResultsFragment, current(activity))
        val results = argument<ScanResultsDTO>(activity, "scanResult")
        val screen = binding<ScanResultsBinding>(activity)
        assertEquals(results.scannedFilesAmount.toString(), screen.scanTitleText.text.toString())
        assertEquals("0", screen.junkSizeText.text.toString())
        assertEquals("0", screen.batteryText.text.toString())
        val seconds = results.scanTimeSeconds
        assertEquals("%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60), screen.footerText.text.toString())

        screen.boostButton.performClick()
        assertEquals(R.id.startFragment, settle(activity))
        // A free user's full scan offers the plans beneath the one start screen, not the finished scan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.mainFullScanBtn)!!.performClick()
        assertEquals(R.id.subscriptionFragment, settle(activity))
    }

    @Test
    fun theThreatsScreenRemovesFilesAndAnAppThenGoesOnToTheResultsAndTheStartScreen() {
        val match = setup.place("payload.bin", "SecurityTestPayload21")
        val copy = setup.place("copy.bin", "SecurityTestPayload21")
        install("com.example.game", "Game", "SecurityTestPayload21")
        val activity = quickScan()

        assertEquals(R.id.threatsFragment, current(activity))
        val screen = binding<BaseThreatsBinding>(activity)
        assertEquals(setOf("payload.bin", "copy.bin", "com.example.game"), rows(screen.itemsList).map { it.text(R.id.threatItemNameTv) }.toSet())
        assertEquals(0, runBlocking { koin.get<PreferencesRepository>().threats.first().data.size })

        remove(activity, screen.itemsList, "payload.bin", R.id.threatItemNameTv, R.id.threatItemRemoveIv)
        assertFalse(match.exists())
        assertEquals(setOf("copy.bin", "com.example.game"), rows(screen.itemsList).map { it.text(R.id.threatItemNameTv) }.toSet())

        // Remove all deletes the files and leaves the apps to be removed one by one.
        screen.primaryButton.performClick()
        settle(activity)
        assertFalse(copy.exists())
        assertEquals(listOf("com.example.game"), rows(screen.itemsList).map { it.text(R.id.threatItemNameTv) })
        assertEquals(app.getString(R.string.threats_remove_apk_one_by_one), ShadowToast.getTextOfLatestToast())

        remove(activity, screen.itemsList, "com.example.game", R.id.threatItemNameTv, R.id.threatItemRemoveIv)
        val uninstall = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:com.example.game", uninstall.dataString)

        // The emptied list leads to the scan results, which count all three as removed.
        assertEquals(R.id.scanResultsFragment, settle(activity))
        assertEquals(3, argument<ScanResultsDTO>(activity, "scanResult").threatsRemovedAmount)
        binding<ScanResultsBinding>(activity).boostButton.performClick()
        assertEquals(R.id.startFragment, settle(activity))
    }

    @Test
    fun aDangerousAppIsListedAndRemovedAndContinueShowsTheResultsWithTheShield() {
        install("com.example.spycam", "Spy Camera", "just an app")
        val activity = quickScan()

        assertEquals(R.id.dangerousAppsFragment, current(activity))
        val screen = binding<DangerousAppsBinding>(activity)
        assertEquals(listOf("Spy Camera"), rows(screen.appList).map { it.text(R.id.dangerousAppsItemNameTv) })

        remove(activity, screen.appList, "Spy Camera", R.id.dangerousAppsItemNameTv, R.id.dangerousAppsItemRemoveIv)
        assertEquals("package:com.example.spycam", shadowOf(activity).nextStartedActivity.dataString)

        screen.retryButton.performClick()
        assertEquals(R.id.scanResultsFragment, settle(activity))
        assertEquals(1, argument<ScanResultsDTO>(activity, "scanResult").threatsSkippedAmount)
        // The results' shield offers protection to an unpaid user.
        binding<ScanResultsBinding>(activity).cleanButton.performClick()
        assertEquals(R.id.subscriptionFragment, settle(activity))
    }

    @Test
    fun theMlFlowListsTheFlaggedAppCountsTheResultsAndItsPopupOffersThePlansOrGoesBack() {
        setup.place("payload.bin", "SecurityTestPayload21")
        install("com.example.torch", "Torch", "just an app", "android.permission.READ_SMS", "android.permission.SEND_SMS",
            "android.permission.RECEIVE_SMS", "android.permission.BIND_ACCESSIBILITY_SERVICE", "android.permission.BIND_DEVICE_ADMIN")
        // The backend gives this user the ML flow in the profile that the app's database update fetches.
        setup.backend.setFlow(1)
        runBlocking { koin.get<DatabaseRepository>().getAndSaveSignatures(emptyList()) }
        try {
            val activity = quickScan()

            assertEquals(R.id.MLFlowThreatsFragment, current(activity))
            val screen = binding<MlFlowThreatsBinding>(activity)
            // The description, the standard list, the line, the ML title and the ML list lie one under another.
            listOf<View>(activity.findViewById(R.id.mlThreatsDescriptionTv)!!, screen.threatsList, activity.findViewById(R.id.mlThreatsBottomLineV)!!,
                activity.findViewById(R.id.mlThreatsMLThreatsTitleTv)!!, screen.skippedList).zipWithNext { above, below -> assertTrue(above.bottom <= below.top) }
            assertEquals(listOf("com.example.torch"), rows(screen.skippedList).map { it.text(R.id.threatItemHeurTv) })
            remove(activity, screen.threatsList, "payload.bin", R.id.threatItemNameTv, R.id.threatItemRemoveIv)
            screen.closeButton.performClick()
            assertEquals(R.id.scanResultsFragment, settle(activity))
            val results = argument<ScanResultsDTO>(activity, "scanResult")
            assertEquals(listOf(1, 0, 1), listOf(results.threatsRemovedAmount, results.mlThreatsRemovedAmount, results.mlThreatsDetectedAmount))
            assertEquals("1", binding<ScanResultsBinding>(activity).privacyText.text.toString())

            binding<ScanResultsBinding>(activity).boostButton.performClick()
            assertEquals(R.id.mlThreadsDetectedFragment, settle(activity))
            val popup = navHost(activity).childFragmentManager.primaryNavigationFragment!!
            binding<PopupActionsBinding>(activity).secondButton.performClick()
            assertEquals(R.id.subscriptionFragment, settle(activity))
            // The popup's view is gone beneath the plans, and its action observer with it.
            assertFalse(ViewModelProvider(popup).get(MlThreatsDetectedViewModel::class.java).events.hasObservers())
            navHost(activity).navController.popBackStack()
            assertEquals(R.id.mlThreadsDetectedFragment, settle(activity))
            binding<PopupActionsBinding>(activity).thirdButton.performClick()
            assertEquals(R.id.startFragment, settle(activity))
        } finally {
            runBlocking { koin.get<PreferencesRepository>().setCurrentFlowType(0) }
        }
    }

    private fun quickScan(activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()): MainActivity {
        activity.findViewById<View>(R.id.mainQuickScanBtn)!!.performClick()
        settle(activity)
        return activity
    }

    /** Installs a package whose APK (outside the scanned folders) holds [content]. */
    private fun install(packageName: String, label: String, content: String, vararg permissions: String) {
        val apk = setup.folder.newFile("$packageName.apk").apply { writeText(content) }
        val info = PackageInfo().apply {
            this.packageName = packageName
            requestedPermissions = arrayOf(*permissions)
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                nonLocalizedLabel = label
                sourceDir = apk.path
            }
        }
        shadowOf(app.packageManager).installPackage(info)
    }

    private fun current(activity: MainActivity) = navHost(activity).navController.currentDestination!!.id

    private fun <T> argument(activity: MainActivity, key: String): T =
        navHost(activity).navController.currentBackStackEntry!!.arguments!!.get(key) as T

    private fun <T : ViewDataBinding> binding(activity: MainActivity): T =
        DataBindingUtil.getBinding<T>(navHost(activity).childFragmentManager.primaryNavigationFragment!!.requireView())!!

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** Clicks the remove icon of the row named [name]; the icons take one click a second. */
    private fun remove(activity: MainActivity, list: RecyclerView, name: String, nameId: Int, removeId: Int) {
        rows(list).single { it.text(nameId) == name }.findViewById<View>(removeId)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        settle(activity)
    }
}
