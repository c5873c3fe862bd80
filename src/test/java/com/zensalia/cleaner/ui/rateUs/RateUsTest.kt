package com.zensalia.cleaner.ui.rateUs

import android.app.Activity
import android.app.job.JobScheduler
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import app.binding.RateUsBinding
import app.binding.ScanResultsBindingImpl
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.zensalia.cleaner.R
import com.zensalia.cleaner.ScanSetup
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.MainActivity
import com.zensalia.cleaner.ui.main.start.StartFragment
import com.zensalia.cleaner.util.services.ResetReviewStateJobService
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
import java.util.concurrent.TimeUnit

/**
 * After every second successful scan the start screen shows the rate-us sheet: later marks the app
 * rated until the reset job clears the mark, rate runs the in-app review flow.
 */
@RunWith(RobolectricTestRunner::class)
class RateUsTest {

    @get:Rule
    val setup = ScanSetup()
    private val prefs get() = GlobalContext.get().get<PreferencesRepository>()
    private val app get() = RuntimeEnvironment.getApplication()
    private var rated = false

    @Before
    fun notRatedYet() = runBlocking {
        rated = prefs.isUserRatedApp.first()
        prefs.setIsUserRatedApp(false)
        // The sheet is offered on even counts: stand in for an earlier scan when this one would be odd.
        if (prefs.successfulScansCount.first() % 2 == 0) prefs.increaseSuccessfulScansCount()
        setup.place("notes.txt", "nothing to see here")
        Unit
    }

    @After
    fun restore() = runBlocking {
        prefs.setIsUserRatedApp(rated)
    }

    @Test
    fun laterHidesTheSheetAndMarksTheAppRatedUntilTheResetJobRuns() {
        val sheet = sheetAfterAScan()

        binding(sheet).laterButton.performClick()
        settle()

        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.bottomSheetBehavior!!.state)
        assertTrue(runBlocking { prefs.isUserRatedApp.first() })
        val job = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single { it.id == 5 }
        assertEquals(ResetReviewStateJobService::class.java.name, job.service.className)
        assertEquals(TimeUnit.DAYS.toMillis(28), job.intervalMillis)

        // Its period over, Android runs the job.
        val service = Robolectric.buildService(ResetReviewStateJobService::class.java).create().get()
        assertTrue(service.onStartJob(null))
        val deadline = System.currentTimeMillis() + 30_000
        while (!shadowOf(service).isJobFinished) {
            check(System.currentTimeMillis() < deadline) { "the job did not finish" }
            Thread.sleep(50)
        }
        assertEquals(false, runBlocking { prefs.isUserRatedApp.first() })
    }

    @Test
    fun rateRunsTheReviewFlowAndHidesTheSheet() {
        val sheet = sheetAfterAScan()
        // Watch the sheet's own review manager (the library's fake) for the flow it launches.
        val manager = sheet.manager
        var launched: Task<Void>? = null
        sheet.manager = object : ReviewManager by manager {
            override fun launchReviewFlow(activity: Activity, info: ReviewInfo) =
                manager.launchReviewFlow(activity, info).also { launched = it }
        }

        binding(sheet).rateButton.performClick()
        settle()

        assertTrue(launched!!.isSuccessful)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.bottomSheetBehavior!!.state)
    }

    /** A quick scan, OK on its results, and the start screen it leads back to shows the sheet. */
    private fun sheetAfterAScan(): RateUsFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.mainStartContainer) as NavHostFragment
        activity.findViewById<android.view.View>(R.id.mainQuickScanBtn)!!.performClick()
        settle()
        assertEquals(R.id.scanResultsFragment, navHost.navController.currentDestination!!.id)

        val results = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        DataBindingUtil.getBinding<ScanResultsBindingImpl>(results)!!.boostButton.performClick()
        settle()

        assertEquals(R.id.startFragment, navHost.navController.currentDestination!!.id)
        val start = navHost.childFragmentManager.primaryNavigationFragment as StartFragment
        val sheet = start.rateUsFragment()!!
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.bottomSheetBehavior!!.state)
        return sheet
    }

    private fun binding(sheet: RateUsFragment) = DataBindingUtil.getBinding<RateUsBinding>(sheet.requireView())!!

    /** Runs the main looper (past the sheet's half-second wait) while work goes on in the background. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
