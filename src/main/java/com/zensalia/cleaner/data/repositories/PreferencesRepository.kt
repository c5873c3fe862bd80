package com.zensalia.cleaner.data.repositories

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.zensalia.cleaner.data.dto.MLScanSettings
import com.zensalia.cleaner.data.dto.SubscriptionInfo
import com.zensalia.cleaner.data.dto.ThreatInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import app.scan.result.ScanPolicy
import app.scan.result.ScanResult
import app.scan.result.ThreatInfo2

/**
 * Preferences hold flags, counters and strings; threats and scan policy live in their own typed
 * stores.
 */
class PreferencesRepository(
    private val dataStore: DataStore<Preferences>,
    private val threatsStore: DataStore<ScanResult>,
    private val scanDataStore: DataStore<ScanPolicy>
) {

    /**
     * Every flow here turns an IOException while reading into empty preferences (or the default
     * message), so a failed read looks like the default value rather than an exception.
     */
    val realTimeProtectionAutostartState = dataStore.data
        .catch { handleRealTimeProtectionAutostartStateError(this, it) }
        .let(::AutostartFlow)

    // Creates and stores a new id the first time none is saved
    val uniqueUserUUID = dataStore.data
        .catch { handleUniqueUserUUIDError(it) }
        .let { UuidFlow(it, this) }

    val databaseSignaturesUrl = dataStore.data
        .catch { handleDatabaseSignaturesUrlError(it) }
        .let(::SignatureUrlsFlow)

    /**
     * Each field falls back to its default when its key was never saved; saveSubscriptionInfo
     * writes all of them in one edit.
     */
    val subscriptionInfo = dataStore.data
        .catch { subscriptionInfoCatch(it) }
        .let(::SubscriptionInfoFlow)

    val isUserRatedApp = dataStore.data
        .catch { handleIsUserRatedAppError(this, it) }
        .let(::PreferencesRepositorySpecialInlinedMap5)

    /**
     * A read failure yields an empty threat list, so saveNewThreats after such a failure
     * overwrites stored threats with only the new ones.
     */
    val threats = threatsStore.data
        .catch { threatsCatch(it) }
        .let(::PreferencesRepositorySpecialInlinedMap6)

    val askedInitiallyFileAccessCount = dataStore.data
        .catch { handleAskedInitiallyFileAccessCountError(it) }
        .let(::PreferencesRepositorySpecialInlinedMap7)

    val askedInitiallyAlarmPermissionCount = dataStore.data
        .catch { handleAskedInitiallyAlarmPermissionCountError(it) }
        .let(::PreferencesRepositorySpecialInlinedMap8)

    val askedInitiallyNotificationPermissionCount = dataStore.data
        .catch { handleAskedInitiallyNotificationPermissionCountError(it) }
        .let(::PreferencesRepositorySpecialInlinedMap9)

    val isInitialUpdateDatabaseJobExecuted = dataStore.data
        .catch { handleIsInitialUpdateDatabaseJobExecutedError(this, it) }
        .let(::InitialUpdatedDatabaseExecutedFlow)

    val isDatabaseLoadedLately = dataStore.data
        .catch { handleIsDatabaseLoadedLatelyError(this, it) }
        .let(::DatabaseLoadedLatelyFlow)

    /**
     * 0 means no start time has been stored.
     */
    val subscriptionStartTime = dataStore.data
        .catch { handleSubscriptionStartTimeError(it) }
        .let(::SubscriptionStartTimeFlow)

    /**
     * Emits raw preferences with no mapping; callers pick their own key.
     */
    val currentFlowType = dataStore.data
        .catch { handleCurrentFlowTypeError(it) }

    val isReferrerParameterSent = dataStore.data
        .catch { handleIsReferrerParameterSentError(this, it) }
        .let(::ReferrerParameterSentFlow)

    val installTrafficSource = dataStore.data
        .catch { handleInstallTrafficSourceError(this, it) }
        .let(::InstallTrafficSourceFlow)

    val mlScanData = scanDataStore.data
        .catch { handleMlScanDataError(this, it) }
        .let(::ScanSettingsFlow)

    val successfulScansCount = dataStore.data
        .catch { successfulScansCountCatch(it) }
        .let(::SuccessfulScansCountFlow)

    suspend fun saveRealTimeProtectionAutoStartState(isEnabled: Boolean) {
        dataStore.edit { preferences ->
            saveRealTimeProtectionAutoStartState(preferences, isEnabled)
        }
    }

    suspend fun saveUniqueUserUUID(uuid: String) {
        dataStore.edit { preferences ->
            saveUniqueUserUUID(preferences, uuid)
        }
    }

    suspend fun saveDatabaseSignaturesUrl(urls: List<String>) {
        dataStore.edit { preferences ->
            saveDatabaseSignaturesUrlTransform(preferences, urls)
        }
    }

    suspend fun saveSubscriptionInfo(info: SubscriptionInfo) {
        dataStore.edit { preferences ->
            saveSubscriptionInfo(preferences, info)
        }
    }

    suspend fun setIsUserRatedApp(isRated: Boolean) {
        dataStore.edit { preferences ->
            setIsUserRatedApp(preferences, isRated)
        }
    }

    suspend fun increaseAskedInitiallyFileAccessCount() {
        // The count is read before edit, so two concurrent calls can both see the same value and
        // store only one increment.
        val count = askedInitiallyFileAccessCount.first()
        dataStore.edit { preferences ->
            preferences.increaseAskedFileAccessCount(count)
        }
    }

    suspend fun increaseAskedInitiallyAlarmPermissionCount() {
        val count = askedInitiallyAlarmPermissionCount.first()
        dataStore.edit { preferences ->
            preferences.increaseAskedAlarmPermissionCount(count)
        }
    }

    suspend fun increaseAskedInitiallyNotificationPermissionCount() {
        val count = askedInitiallyNotificationPermissionCount.first()
        dataStore.edit { preferences ->
            preferences.increaseAskedNotificationPermissionCount(count)
        }
    }

    /**
     * One-way flag: nothing here sets it back to false.
     */
    suspend fun setIsInitialUpdateDatabaseJobExecuted() {
        dataStore.edit { preferences ->
            setIsInitialUpdateDatabaseJobExecuted(preferences, true)
        }
    }

    suspend fun setIsDatabaseLoadedLately(isLoaded: Boolean) {
        dataStore.edit { preferences ->
            setIsDatabaseLoadedLately(preferences, isLoaded)
        }
    }

    suspend fun setSubscriptionStartTime(startTime: Long) {
        dataStore.edit { preferences ->
            setSubscriptionStartTime(preferences, startTime)
        }
    }

    suspend fun setCurrentFlowType(flowType: Int) {
        dataStore.edit { preferences ->
            setCurrentFlowType(preferences, flowType)
        }
    }

    /**
     * One-way flag: nothing here resets it.
     */
    suspend fun setIsReferrerParameterSent() {
        dataStore.edit { preferences ->
            setIsReferrerParameterSent(preferences, true)
        }
    }

    suspend fun setInstallTrafficSource(installSource: String) {
        dataStore.edit { preferences ->
            setInstallTrafficSource(preferences, installSource)
        }
    }

    /**
     * Same read-then-edit pattern as the permission counters: concurrent calls can lose an
     * increment.
     */
    suspend fun increaseSuccessfulScansCount() {
        val count = successfulScansCount.first()
        dataStore.edit { preferences ->
            increaseSuccessfulScansCountTransform(preferences, count)
        }
    }

    suspend fun saveMLScanData(settings: MLScanSettings) {
        scanDataStore.updateData {
            saveMLScanData(it, settings)
        }
    }

    suspend fun saveNewThreats(newThreats: List<ThreatInfo>) {
        // Read then write is not one transaction, so a concurrent save between this read and
        // updateData can be lost; the stored list is replaced whole with the merged result.
        val oldThreats = threats.first().data.toMutableList()

        oldThreats.addAll(newThreats)

        // Keyed on file path, and distinctBy keeps the first occurrence, so a path already stored
        // wins over a new entry for it; a rescan never replaces the saved threat name or scanner
        // type for that file.
        val distinctThreats = oldThreats.distinctBy { it.file.file.path }

        // Every field of the domain threat is flattened to strings; enum values are stored by
        // name, so renaming an enum constant changes what is read back.
        val threatsProto = distinctThreats.map {
            ThreatInfo2.newBuilder()
                .setThreatName(it.threatName)
                .setFilePath(it.file.file.path)
                .setFileType(it.file.type.name)
                .setApkPackageName(it.file.apkPackageName)
                .setScannerType(it.scannerType.name).build()
        }

        threatsStore.updateData {
            saveNewThreats(it, threatsProto)
        }
    }

    /**
     * Clears only the threat list; other fields of the stored result are kept.
     */
    suspend fun removeAllThreats() {
        threatsStore.updateData {
            removeAllThreatsTransform(it)
        }
    }
}
