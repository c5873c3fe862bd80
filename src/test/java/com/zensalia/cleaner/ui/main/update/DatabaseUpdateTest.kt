package com.zensalia.cleaner.ui.main.update

import android.Manifest
import android.app.AppOpsManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.os.Environment
import android.os.Process
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.navigation.fragment.NavHostFragment
import app.binding.StartScreenBinding
import com.zensalia.cleaner.R
import com.zensalia.cleaner.ScanSetup.Companion.waitFor
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.MainActivity
import com.zensalia.cleaner.util.services.DatabaseUpdateJobService
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import scheduling.Schedulers
import server.BackendStub

/** The update screen and the scheduled update job bring the signature files from the backend. */
@RunWith(RobolectricTestRunner::class)
class DatabaseUpdateTest {

    @get:Rule
    val folder = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()
    private val preferences get() = GlobalContext.get().get<PreferencesRepository>()
    private var backend: BackendStub? = null
    private lateinit var signatures: File
    private lateinit var found: Preferences

    // The stored preferences outlive this test's app: they go back as found.
    @Suppress("UNCHECKED_CAST")
    private val store get() = PreferencesRepository::class.java.getDeclaredField("dataStore")
        .also { it.isAccessible = true }.get(preferences) as DataStore<Preferences>

    @Before
    fun signatures() = runBlocking {
        found = store.data.first()
        signatures = folder.newFolder("signatures")
        File(signatures, "test.hdb").writeText("08e38041b9e03b16be51ae02f27f28ed:21:Zensalia.Test.MD5\n")
        preferences.saveDatabaseSignaturesUrl(listOf("http://127.0.0.1:8089/api/get_signature/test.hdb"))
        ShadowEnvironment.addExternalDir("sdcard")
        Unit
    }

    @After
    fun restore() = runBlocking {
        backend?.stop()
        preferences.removeAllThreats()
        store.updateData { found }
        Unit
    }

    /** Opens the update screen from the start screen's corner button. */
    private fun openUpdate(): NavHostFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainStartContainer) as NavHostFragment
        val start = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        DataBindingUtil.getBinding<StartScreenBinding>(start)!!.settingsIv!!.performClick()
        waitFor { host.navController.currentDestination?.id == R.id.updateFragment }
        return host
    }

    @Test
    fun theUpdateScreenDownloadsTheSignaturesAndTheNextScanUsesThem() {
        backend = BackendStub.start(signatures)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED
        )
        val match = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "payload.bin")
            .apply { parentFile!!.mkdirs(); writeText("SecurityTestPayload21") }
        val host = openUpdate()

        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.update_successful) }
        waitFor { host.navController.currentDestination?.id == R.id.startFragment }
        host.requireActivity().findViewById<View>(R.id.mainQuickScanBtn)!!.performClick()
        waitFor { host.navController.currentDestination?.id == R.id.threatsFragment }

        val args = threatlist.ThreatsFragmentArgs.fromBundle(host.navController.currentBackStackEntry!!.arguments!!)
        assertEquals(listOf(match to "Zensalia.Test.MD5"), args.args.threats.data.map { it.file.file to it.threatName })
    }

    @Test
    fun withTheBackendStoppedTheFirstUpdateShowsTheNetworkFailure() {
        // Other builds' stubs may take the port: it is held, and each connection dropped unanswered.
        BackendStub.start().stop()
        ServerSocket(BackendStub.PORT, 50, InetAddress.getByName("127.0.0.1")).use { stopped ->
            thread(isDaemon = true) { runCatching { while (true) stopped.accept().close() } }
            // No URL list stored yet: the update asks the backend for it first.
            runBlocking { preferences.saveDatabaseSignaturesUrl(emptyList()) }
            openUpdate()
            waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.update_network_failure) }
        }
    }

    @Test
    fun theScheduledUpdateJobDownloadsTheSignatures() {
        backend = BackendStub.start(signatures)
        GlobalContext.get().get<Schedulers>().scheduleInitialUpdateJob(false)
        val info = app.getSystemService(JobScheduler::class.java)!!.getPendingJob(1)!!
        assertEquals(DatabaseUpdateJobService::class.java.name, info.service.className)
        val service = Robolectric.buildService(DatabaseUpdateJobService::class.java).create().get()

        service.onStartJob(JobParameters(null, null, info.id, info.extras, null, null, 0, false, false, false, null, null, null))
        waitFor { shadowOf(service).isJobFinished }

        assertFalse(shadowOf(service).isRescheduleNeeded)
        assertEquals(1, backend!!.downloads("test.hdb"))
    }
}
