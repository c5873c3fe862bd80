/*
 * Robolectric tests that drive the app's repositories against a local backend stub, which is
 * started before each test and stopped after it. Each test then checks what the stub recorded and
 * what the app did with the answers. Repositories come from the process-wide Koin context. One
 * test downloads signature files and checks where they are saved and that they are not fetched
 * again. Another installs two fake packages and checks which one the backend flags. The last sends
 * a scan report and a referrer and reads them back from the stub.
 */
package com.zensalia.cleaner.data.repositories

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import app.data.DatabaseRepository
import app.data.ScanReportRepository
import app.data.SignatureRepository
import com.zensalia.cleaner.data.dto.ScanReportThreatInfo
import com.zensalia.cleaner.util.scanner.apps.DangerousAppsScanner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendStub
import java.io.File

/** Each call the app makes to its backend reaches the stub, and the app uses the answer. */
@RunWith(RobolectricTestRunner::class)
class BackendTest {

    private lateinit var backend: BackendStub
    /**
     * A getter, so every access reads the current global Koin context rather than one captured
     * when the test object was built.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun startBackend() {
        backend = BackendStub.start()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun signatureFilesLandInTheAppFilesOnceAndAreNotFetchedAgainWhenUnchanged() = runBlocking {
        val repository = koin.get<DatabaseRepository>()

        // No stored URLs yet: they come from the backend's initial request and are saved.
        assertEquals(listOf(DatabaseLoadResultState.LOADED, DatabaseLoadResultState.LOADED), repository.getAndSaveSignatures(emptyList()))
        val urls = koin.get<PreferencesRepository>().databaseSignaturesUrl.first()
        assertEquals(listOf("main.hdb", "main.hsb").map { "http://127.0.0.1:8089/api/get_signature/$it" }, urls)
        val app = RuntimeEnvironment.getApplication()
        // The relative path is resolved from the test's working directory; the stub's copy of
        // main.hdb must match, as text, the file saved under filesDir/signatures.
        assertEquals(File("stubs/server/server/signatures/main.hdb").readText(), File(app.filesDir, "signatures/main.hdb").readText())
        assertTrue(repository.isDatabaseLoaded(urls))

        // Passing the saved URLs back makes both results NOT_CHANGED, and the stub's download
        // count for main.hdb stays at one, so the second call did not download that file again.
        assertEquals(listOf(DatabaseLoadResultState.NOT_CHANGED, DatabaseLoadResultState.NOT_CHANGED), repository.getAndSaveSignatures(urls))
        assertEquals(1, backend.downloads("main.hdb"))
        // Progress is posted through the main looper, so the looper is idled before the value is
        // read; after both files the pair reads 2 to 2.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2 to 2, repository.progress.value)
    }

    @Test
    fun theBackendFlagsTheDangerousInstalledAppOnly() = runBlocking {
        // Both packages go into Robolectric's package manager, so the scanner sees two installed
        // apps, and only the first should come back as dangerous.
        install("com.example.spycam", "Spy Camera")
        install("com.example.notes", "Notes")

        val dangerous = koin.get<DangerousAppsScanner>().scanApps()

        assertEquals(listOf("com.example.spycam"), dangerous.map { it.packageName })
        assertEquals("Spy Camera", dangerous.single().appName)
    }

    @Test
    fun scanReportAndReferrerAreStoredByTheBackend() = runBlocking {
        val uuid = koin.get<PreferencesRepository>().uniqueUserUUID.first()

        // The report carries 12 apps, a 0.75 score and one threat; app_count is compared with 12.0
        // below because the stub returns the stored report with its numbers as Double.
        koin.get<ScanReportRepository>().sendScanReports(12, 0.75f, listOf(ScanReportThreatInfo("com.example.spycam", 0.75f, "ML.Suspicious")))
        koin.get<SignatureRepository>().sendUrlReferrerAttribute("campaign42", uuid)

        val report = backend.reports().single()
        assertEquals(12.0, report["app_count"])
        assertEquals(uuid, report["uuid"])
        assertEquals("com.example.spycam", (report["app_list"] as List<Map<String, Any>>).single()["package_name"])
        // The referrer is recorded as the campaign followed by the UUID, in the order they were
        // passed.
        assertEquals(listOf("campaign42", uuid), backend.referrers().single().toList())
    }

    /**
     * Installs a package with only a name, a non-localized label and a source path under
     * /data/app; the label is what the scan reads back as appName.
     */
    private fun install(packageName: String, label: String) {
        val info = PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                nonLocalizedLabel = label
                sourceDir = "/data/app/$packageName/base.apk"
            }
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
    }
}
