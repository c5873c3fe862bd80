package com.zensalia.cleaner

import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.zensalia.cleaner.ui.main.MainActivity
import com.zensalia.cleaner.ui.main.acsessData.AccessDataViewModel
import com.zensalia.cleaner.ui.main.alarmPermission.AlarmPermissionViewModel
import com.zensalia.cleaner.ui.main.apps.dangerous.DangerousAppsViewModel
import com.zensalia.cleaner.ui.main.mlFlow.threads.MLFlowThreatsViewModel
import com.zensalia.cleaner.ui.main.mlThreatsDetected.MlThreatsDetectedViewModel
import com.zensalia.cleaner.ui.main.scanResults.ScanResultsViewModel
import com.zensalia.cleaner.ui.main.start.StartViewModel
import com.zensalia.cleaner.ui.main.subscription.SubscriptionViewModel
import com.zensalia.cleaner.ui.main.threats.ThreatsViewModel
import com.zensalia.cleaner.ui.main.turnOnOffProtectionPopup.RealProtectionOnOffViewModel
import com.zensalia.cleaner.ui.main.update.UpdateViewModel
import com.zensalia.cleaner.ui.notificationPermission.NotificationPermissionViewModel
import com.zensalia.cleaner.ui.rateUs.RateUsViewModel
import com.zensalia.cleaner.ui.splash.SplashActivity
import com.zensalia.cleaner.ui.splash.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import referrer.InstallReferrerViewModel
import server.BackendStub
import web.WebViewModel

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()

    // The app's coroutines wait on DataStore and the backend on other threads.
    private fun runUntil(tries: Int = 500, condition: () -> Boolean) {
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun splashOpensMainActivityOnTheScreenTheCodeChoosesForANewUser() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val started = shadowOf(app)
        runUntil { splash.isFinishing }

        val next = started.nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.mainStartContainer) as NavHostFragment
        // A new user has no subscription, so the app opens on the subscription screen.
        assertEquals(R.id.subscriptionFragment, host.navController.currentDestination?.id)
        // The splash has scheduled the one-shot and the weekly database update.
        val jobs = app.getSystemService(JobScheduler::class.java)!!
        assertNotNull(jobs.getPendingJob(1))
        assertNotNull(jobs.getPendingJob(2))
    }

    @Test
    fun everyViewModelAScreenRequestsResolves() {
        val koin = GlobalContext.get()
        listOf(
            SplashViewModel::class, InstallReferrerViewModel::class, StartViewModel::class, UpdateViewModel::class,
            AccessDataViewModel::class, AlarmPermissionViewModel::class, SubscriptionViewModel::class,
            WebViewModel::class, RealProtectionOnOffViewModel::class, ScanResultsViewModel::class,
            ThreatsViewModel::class, MLFlowThreatsViewModel::class, RateUsViewModel::class,
            MlThreatsDetectedViewModel::class, NotificationPermissionViewModel::class, DangerousAppsViewModel::class
        ).forEach { assertNotNull(koin.get<Any>(it)) }
    }
}
