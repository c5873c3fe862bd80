/*
 * Round-trip tests for PreferencesRepository over real DataStore files in the Robolectric app's
 * files directory. Values are written through one repository, a second repository is opened on the
 * same files, and the values are read back from it. open() cancels the previous scope before it
 * builds new stores, because DataStore permits only one active store per file in a process. Threat
 * lists and ML scan settings go through custom serializers, and a threats file that cannot be
 * parsed must read as an empty list.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.data.PreferenceKeys
import com.zensalia.cleaner.data.dto.FlowType
import com.zensalia.cleaner.data.dto.MLScanSettings
import com.zensalia.cleaner.data.dto.ScannerFile
import com.zensalia.cleaner.data.dto.ScannerFileType
import com.zensalia.cleaner.data.dto.SubscriptionInfo
import com.zensalia.cleaner.data.dto.ThreatInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import serializers.MlScanSerializer
import serializers.ThreatsSerializer

/** Values are written, the stores closed, and read back from the app's files. */
@RunWith(RobolectricTestRunner::class)
class PreferencesRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A var, because open() replaces it with a fresh scope on every call; the first call cancels
     * this initial scope, which has no stores attached yet.
     */
    private var scope = CoroutineScope(Dispatchers.IO + Job())

    // The files the app's stores use: "preferences", "threats.pb" and "MlScanData.pb"
    private suspend fun open(): PreferencesRepository {
        // cancelAndJoin waits until the old stores' coroutines have ended, so the new stores never
        // open a file that an earlier store still holds.
        scope.coroutineContext.job.cancelAndJoin()
        scope = CoroutineScope(Dispatchers.IO + Job())
        return PreferencesRepository(
            PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("preferences") },
            DataStoreFactory.create(ThreatsSerializer, scope = scope) { context.dataStoreFile("threats.pb") },
            DataStoreFactory.create(MlScanSerializer, scope = scope) { context.dataStoreFile("MlScanData.pb") }
        )
    }

    /**
     * Builds an APK threat whose package is com.example plus the name; the equality checks on the
     * read-back list need all of these fields to survive serialization.
     */
    private fun threat(name: String, path: String, type: FlowType) =
        ThreatInfo(name, ScannerFile(File(path), ScannerFileType.APK, "com.example.$name"), type)

    @Test
    fun preferencesReadBack() = runBlocking {
        var repository = open()
        // The UUID is read before anything is written, so the second repository can be shown to
        // return the same one rather than a new one.
        val uuid = repository.uniqueUserUUID.first()
        val subscription = SubscriptionInfo("yearly", "Yearly", 19.99, 365, 7, "key")
        repository.saveRealTimeProtectionAutoStartState(true)
        repository.saveDatabaseSignaturesUrl(listOf("http://127.0.0.1:8089/signatures/1"))
        repository.saveSubscriptionInfo(subscription)
        repository.setIsUserRatedApp(true)
        // Called twice so this count reads back as 2, which tells it apart from the counters that
        // are increased only once.
        repository.increaseAskedInitiallyFileAccessCount()
        repository.increaseAskedInitiallyFileAccessCount()
        repository.increaseAskedInitiallyAlarmPermissionCount()
        repository.increaseAskedInitiallyNotificationPermissionCount()
        repository.increaseSuccessfulScansCount()
        repository.setIsInitialUpdateDatabaseJobExecuted()
        repository.setIsDatabaseLoadedLately(true)
        repository.setSubscriptionStartTime(1_700_000_000_000)
        repository.setIsReferrerParameterSent()
        repository.setInstallTrafficSource("organic")
        repository.setCurrentFlowType(1)

        // Reopening drops the first repository's in-memory state, so every read below comes from
        // the files.
        repository = open()
        assertEquals(uuid, repository.uniqueUserUUID.first())
        assertEquals(true, repository.realTimeProtectionAutostartState.first())
        assertEquals(listOf("http://127.0.0.1:8089/signatures/1"), repository.databaseSignaturesUrl.first())
        assertEquals(subscription, repository.subscriptionInfo.first())
        assertEquals(true, repository.isUserRatedApp.first())
        assertEquals(listOf(2, 1, 1, 1), listOf(repository.askedInitiallyFileAccessCount.first(),
            repository.askedInitiallyAlarmPermissionCount.first(),
            repository.askedInitiallyNotificationPermissionCount.first(), repository.successfulScansCount.first()))
        assertEquals(true, repository.isInitialUpdateDatabaseJobExecuted.first())
        assertEquals(true, repository.isDatabaseLoadedLately.first())
        assertEquals(1_700_000_000_000, repository.subscriptionStartTime.first())
        assertEquals(true, repository.isReferrerParameterSent.first())
        assertEquals("organic", repository.installTrafficSource.first())
        // currentFlowType emits the whole preferences, so the stored value is looked up by its
        // key.
        assertEquals(1, repository.currentFlowType.first()[PreferenceKeys.currentFlowType])
    }

    @Test
    fun threatsAndScanSettingsReadBack() = runBlocking {
        var repository = open()
        val first = threat("first", "/data/app/first.apk", FlowType.STANDARD)
        val second = threat("second", "/data/app/second.apk", FlowType.ML_SCANNER)
        val settings = MLScanSettings(0.4, 0.9, listOf("com.example.trusted"))
        // first is stored before the second batch, so it is the threat kept on the path both
        // batches share.
        repository.saveNewThreats(listOf(first))
        // a threat on a stored path keeps the stored one
        repository.saveNewThreats(listOf(threat("renamed", "/data/app/first.apk", FlowType.ML_SCANNER), second))
        repository.saveMLScanData(settings)

        repository = open()
        // The expected order is first then second; the renamed threat on first's path does not
        // appear.
        assertEquals(listOf(first, second), repository.threats.first().data)
        assertEquals(settings, repository.mlScanData.first())
        // Removal is checked through a freshly opened repository, so the empty list comes from the
        // file and not from memory.
        repository.removeAllThreats()
        assertEquals(emptyList<ThreatInfo>(), open().threats.first().data)
    }

    @Test
    fun corruptThreatsFileReadsAsNoThreats() = runBlocking {
        // A one-byte file that the test treats as corrupt is written before any store opens;
        // mkdirs is needed because no store has created the directory yet.
        context.dataStoreFile("threats.pb").apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(0x0F))
        assertEquals(emptyList<ThreatInfo>(), open().threats.first().data)
    }
}
