package com.zensalia.cleaner

import android.Manifest
import android.app.AppOpsManager
import android.os.Environment
import android.os.Looper
import android.os.Process
import androidx.navigation.fragment.NavHostFragment
import app.data.DatabaseRepository
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowEnvironment
import server.BackendStub
import java.io.File

/**
 * What the scan tests share: the backend stub serving an MD5 and a SHA-256 test signature, the app's
 * databases downloaded from it, shared storage, the scan's permissions unless [withPermissions] is
 * false, and no stored threats before or after (the DataStore files outlive each test's app).
 */
class ScanSetup(private val withPermissions: Boolean = true) : ExternalResource() {
    /**
     * Created in before and deleted in after, rather than as a rule of its own.
     */
    val folder = TemporaryFolder()
    val urls = listOf("test.hdb", "test.hsb").map { "http://127.0.0.1:8089/api/get_signature/$it" }
    lateinit var backend: BackendStub
    private val preferences get() = GlobalContext.get().get<PreferencesRepository>()

    /**
     * The stub must run before the download below, which fetches from these URLs.
     */
    override fun before() = runBlocking {
        folder.create()
        val signatures = folder.newFolder("signatures")
        // Each line is hash:file size:name, MD5 in .hdb and SHA-256 in .hsb.
        File(signatures, "test.hdb").writeText("08e38041b9e03b16be51ae02f27f28ed:21:Zensalia.Test.MD5\n")
        File(signatures, "test.hsb").writeText("3b58a9dfd236bd960b15c2d200bab1a86945d81cd060cd7e2c0d161d7f46d687:22:Zensalia.Test.SHA256\n")
        backend = BackendStub.start(signatures)
        // Clears threats a previous test may have left in the shared DataStore.
        preferences.removeAllThreats()
        preferences.saveDatabaseSignaturesUrl(urls)
        GlobalContext.get().get<DatabaseRepository>().getAndSaveSignatures(urls)
        // Gives the shadow environment a shared storage root for place and the scans.
        ShadowEnvironment.addExternalDir("sdcard")
        // With withPermissions false, the app is left without exact alarms, notifications and
        // all-files access.
        if (withPermissions) {
            val app = RuntimeEnvironment.getApplication()
            ShadowAlarmManager.setCanScheduleExactAlarms(true)
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED
            )
        }
    }

    override fun after() = runBlocking {
        // Clears again so the next test starts empty, then stops the stub.
        preferences.removeAllThreats()
        backend.stop()
        folder.delete()
    }

    fun reports() = backend.reports()

    /** A file in the shared Downloads folder that the scans look at. */
    fun place(name: String, content: String): File {
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name)
        // The Downloads folder may not exist yet on shadow storage; mkdirs does nothing when it
        // does.
        file.parentFile!!.mkdirs()
        file.writeText(content)
        return file
    }

    companion object {
        fun navHost(activity: MainActivity) =
            activity.supportFragmentManager.findFragmentById(R.id.mainStartContainer) as NavHostFragment

        /** Runs the main looper while a scan works in the background, then names the screen shown. */
        fun settle(activity: MainActivity): Int {
            // A fixed wait of 40 × 50 ms, about 2 s, not a condition; a slower scan can still be
            // running when the screen is read.
            repeat(40) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            // One last idle so that work posted during the final sleep is run.
            shadowOf(Looper.getMainLooper()).idle()
            return navHost(activity).navController.currentDestination!!.id
        }

        /** Runs the main looper until [condition] holds, while work goes on in the background. */
        fun waitFor(condition: () -> Boolean) {
            // Fails with "timed out" after 30 s.
            val end = System.currentTimeMillis() + 30_000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
    }
}
