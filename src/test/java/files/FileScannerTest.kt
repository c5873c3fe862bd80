package files

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import com.zensalia.cleaner.ScanSetup
import com.zensalia.cleaner.data.dto.ScannerFile
import com.zensalia.cleaner.data.dto.ScannerFileType
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.start.ScanType
import com.zensalia.cleaner.util.scanner.ScanState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The scan engine with signature databases from the backend stub: a file whose MD5 or SHA-256 is
 * listed is reported, saved and notified; other files are not.
 */
@RunWith(RobolectricTestRunner::class)
class FileScannerTest {

    @get:Rule
    val setup = ScanSetup()
    private val koin get() = GlobalContext.get()
    private val app get() = RuntimeEnvironment.getApplication()
    private val urls get() = setup.urls

    @Test
    fun reportsSavesAndNotifiesExactlyTheMatchingFiles() = runBlocking {
        val md5Match = place("payload.bin", "SecurityTestPayload21")
        val sha256Match = place("other.bin", "SecurityTestPayload-22")
        val clean = place("notes.txt", "nothing to see here")

        val state = koin.get<FileScanner>().scan(ScanType.QUICK, false, files(md5Match, sha256Match, clean), urls)

        val threats = (state as ScanState.CompletedWithThreats).threats
        assertEquals(
            mapOf(md5Match.file to "Zensalia.Test.MD5", sha256Match.file to "Zensalia.Test.SHA256"),
            threats.associate { it.file.file to it.threatName }
        )
        assertEquals(3, state.results.scannedFilesAmount)
        assertEquals(2, koin.get<PreferencesRepository>().threats.first().data.size)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("2 threats detected", shadowOf(notification).contentTitle)
    }

    @Test
    fun aCleanSilentScanCompletesWithItsCountsAndNoNotification() = runBlocking {
        val state = koin.get<FileScanner>().scan(ScanType.FULL, true, files(place("notes.txt", "clean")), urls)

        assertEquals(1, (state as ScanState.Completed).results.scannedFilesAmount)
        assertEquals(0, state.results.threatsDetectedTotalAmount)
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun aCancelledScanReportsNothing() {
        val scanner = koin.get<FileScanner>()
        // A large file keeps the scan busy until the cancel arrives.
        val large = place("large.bin", "").also { it.file.writeBytes(ByteArray(60_000_000) { i -> i.toByte() }) }
        val task = scanner.startScan(ScanType.QUICK, true, files(place("payload.bin", "SecurityTestPayload21"), large), urls)
        task.cancel(true)
        runBlocking { task.job!!.join() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(scanner.scanResults!!.value.let { it == null || it is ScanState.Progress })
        assertTrue(runBlocking { koin.get<PreferencesRepository>().threats.first().data.isEmpty() })
    }

    @Test
    fun anAddedPackageWhoseApkMatchesIsReported() = runBlocking {
        for ((name, content) in listOf("clean" to "nothing to see here", "bad" to "SecurityTestPayload21")) {
            val apk = place("$name.apk", content).file
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = "com.example.$name"
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.$name"; sourceDir = apk.path }
            })
            // As Android announces it, to the receiver the app registers at its start.
            app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.$name")))
            shadowOf(Looper.getMainLooper()).idle()
        }

        val saved = koin.get<PreferencesRepository>().threats.first().data.single()
        assertEquals("com.example.bad" to "Zensalia.Test.MD5", saved.file.apkPackageName to saved.threatName)
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }

    private fun place(name: String, content: String) = ScannerFile(setup.place(name, content), ScannerFileType.EXTERNAL_FILE)

    private fun files(vararg files: ScannerFile) = hashSetOf(*files)
}
