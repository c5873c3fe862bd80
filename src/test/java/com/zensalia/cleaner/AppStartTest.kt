/*
 * Runs the app's start-up under Robolectric in three parts. The splash hands off to MainActivity,
 * Koin resolves the view model each screen requests, and an install referrer from the Play Store
 * service set up by playStoreReports reaches BackendStub exactly once. Background coroutines
 * finish on other threads, so each test waits by alternately draining the main looper and
 * sleeping.
 */
package com.zensalia.cleaner

import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.navigation.fragment.NavHostFragment
import app.data.PreferenceKeys
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.zensalia.cleaner.data.repositories.PreferencesRepository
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
import kotlinx.coroutines.runBlocking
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
        // The helper gives up silently after the given number of rounds, which is about ten
        // seconds for 500 rounds of 20 ms. A condition that never holds then surfaces only as a
        // later assertion failure, and runUntil(50) { false } is simply a fixed wait of about one
        // second.
        repeat(tries) {
            // idle runs only the tasks already queued, so work that background threads post later
            // is picked up in the next round.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun splashOpensMainActivityOnTheScreenTheCodeChoosesForANewUser() {
        // setup takes the splash through create, start and resume, which sets its hand-off in
        // motion.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val started = shadowOf(app)
        // SplashActionObserver calls finish right after starting MainActivity, so isFinishing
        // marks the moment the next intent has been recorded.
        runUntil { splash.isFinishing }

        val next = started.nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // MainActivity is built from the very intent the splash sent, so it reads the start screen
        // extra the splash chose.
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
        // GlobalContext holds the Koin container the application started. Resolving by class
        // throws if a definition or one of its dependencies is missing, so every class in the list
        // must resolve.
        val koin = GlobalContext.get()
        listOf(
            SplashViewModel::class, InstallReferrerViewModel::class, StartViewModel::class, UpdateViewModel::class,
            AccessDataViewModel::class, AlarmPermissionViewModel::class, SubscriptionViewModel::class,
            WebViewModel::class, RealProtectionOnOffViewModel::class, ScanResultsViewModel::class,
            ThreatsViewModel::class, MLFlowThreatsViewModel::class, RateUsViewModel::class,
            MlThreatsDetectedViewModel::class, NotificationPermissionViewModel::class, DangerousAppsViewModel::class
        ).forEach { assertNotNull(koin.get<Any>(it)) }
    }

    @Test
    fun installReferrerReachesTheBackendOnce() {
        // This must be registered before MainActivity starts so the referrer client can find and
        // bind the service.
        playStoreReports("source_42")
        // The preferences store outlives each test's app, and a start without the Play Store marks the referrer sent.
        val koin = GlobalContext.get()
        // Reflection reaches the repository's private dataStore. Removing referrerParameterSent
        // then makes the next start behave as a first one.
        @Suppress("UNCHECKED_CAST")
        val store = PreferencesRepository::class.java.getDeclaredField("dataStore").apply { isAccessible = true }
            .get(koin.get<PreferencesRepository>()) as DataStore<Preferences>
        runBlocking { store.edit { it.remove(PreferenceKeys.referrerParameterSent) } }
        val stub = BackendStub.start()
        try {
            // This intent skips the splash by giving MainActivity a start screen id directly, as
            // SplashActionObserver would.
            val start = Intent(app, MainActivity::class.java).putExtra("START_SCREEN_ID_KEY", 1)
            Robolectric.buildActivity(MainActivity::class.java, start).setup()
            // The first wait ends when the report arrives. The fixed wait after it gives a
            // duplicate from the same start time to show up.
            runUntil { stub.referrers().isNotEmpty() }
            runUntil(50) { false }
            // A later start finds the referrer recorded as sent and does not send it again.
            Robolectric.buildActivity(MainActivity::class.java, start).setup()
            runUntil(50) { false }

            // A single report proves the second start did not send again. The referrer source_42
            // is expected to arrive as 42 in that report's first field.
            assertEquals(1, stub.referrers().size)
            assertEquals("42", stub.referrers()[0][0])
        } finally {
            // Stopping in finally keeps the stub from running into the next test when an assertion
            // fails.
            stub.stop()
        }
    }

    // The install referrer client talks to the Play Store's referrer service; this one reports the given referrer.
    private fun playStoreReports(referrer: String) {
        // Each piece must line up for the bind: the package is installed, the bind intent resolves
        // to this component, and the component maps to the binder below.
        val component = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = component.packageName
            @Suppress("DEPRECATION")
            versionCode = 80837300
        })
        val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(component)
        packages.addResolveInfoForIntent(intent, ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = component.packageName; name = component.className }
        })
        // The override of c answers every request with a Bundle holding only install_referrer,
        // whatever the request contains.
        val service = object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", referrer) }
        }
        // Robolectric hands this binder to any bindService call made with this intent, reporting
        // the given component as connected.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service)
    }
}
