/*
 * Persists the app's settings, counters, ids, found threats and scan settings across three
 * DataStores: a Preferences store for flags, counters and strings, a ScanResult proto store for
 * threats, and a ScanPolicy proto store for scan settings. Each read is a Flow that swaps a read
 * error for empty or default data, so the value falls back to its default instead of failing. Each
 * write is a suspend call that runs inside edit or updateData, so it is applied as one
 * transaction. Threat saves merge the new list into the stored one under a mutex and keep one
 * entry per file path.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zensalia.cleaner.data.dto.ThreatInfo
import com.zensalia.cleaner.data.dto.Threats
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.scan.result.ScanPolicy
import app.scan.result.ScanResult
import app.scan.result.ThreatInfoProto
import app.data.PreferenceKeys
import com.zensalia.cleaner.data.dto.MLScanSettings
import com.zensalia.cleaner.data.dto.SubscriptionInfo
import java.util.UUID

class PreferencesRepository(
    private val dataStore: DataStore<Preferences>,
    private val threatsStore: DataStore<ScanResult>,
    private val scanDataStore: DataStore<ScanPolicy>
) {

    /**
     * A read error from dataStore is replaced by empty preferences, so this flow and the ones like
     * it fall back to false, 0, 0L or null instead of throwing into the collector.
     */
    val realTimeProtectionAutostartState = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[booleanPreferencesKey(KEY_REAL_TIME_PROTECTION_AUTOSTART_STATE)] ?: false
        }

    // Creates and stores a new id the first time none is saved; the edit keeps an id saved meanwhile
    val uniqueUserUUID = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[stringPreferencesKey(KEY_UUID)] ?: dataStore.edit {
                it[stringPreferencesKey(KEY_UUID)] = it[stringPreferencesKey(KEY_UUID)] ?: UUID.randomUUID().toString()
            }[stringPreferencesKey(KEY_UUID)]!!
        }

    /**
     * The error-tolerant preferences flow is handed to SignatureUrlsFlow, and
     * saveDatabaseSignaturesUrl is the matching write.
     */
    val databaseSignaturesUrl = dataStore.data
        .catch { emit(emptyPreferences()) }
        .let(::SignatureUrlsFlow)

    /**
     * Each field falls back to its default when its key was never saved; saveSubscriptionInfo
     * writes all of them in one edit.
     */
    val subscriptionInfo = dataStore.data
        .catch { emit(emptyPreferences()) }
        .let(::SubscriptionInfoFlow)

    val isUserRatedApp = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[booleanPreferencesKey(KEY_IS_USER_RATED_APP)] ?: false
        }

    /**
     * A failed read of the threats store yields the default ScanResult, so collectors and
     * saveNewThreats see an empty proto instead of an exception.
     */
    val threats = threatsStore.data
        .catch { emit(ScanResult.getDefaultInstance()) }
        .let(::ThreatsFlow)

    val askedInitiallyFileAccessCount = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[intPreferencesKey(KEY_ASKED_INITIALLY_FILE_ACCESS_COUNT)] ?: 0
        }

    val askedInitiallyAlarmPermissionCount = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[intPreferencesKey(KEY_ASKED_INITIALLY_ALARM_PERMISSION_COUNT)] ?: 0
        }

    val askedInitiallyNotificationPermissionCount = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[intPreferencesKey(KEY_ASKED_INITIALLY_NOTIFICATION_PERMISSION_COUNT)] ?: 0
        }

    val isInitialUpdateDatabaseJobExecuted = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[booleanPreferencesKey(KEY_IS_INITIAL_UPDATE_DATABASE_JOB_EXECUTED)] ?: false
        }

    val isDatabaseLoadedLately = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[booleanPreferencesKey(KEY_IS_DATABASE_LOADED_LATELY)] ?: false
        }

    val subscriptionStartTime = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[longPreferencesKey(KEY_SUBSCRIPTION_START_TIME)] ?: 0L
        }

    /**
     * Exposes the whole preferences snapshot instead of a single mapped value, and
     * setCurrentFlowType is the matching write.
     */
    val currentFlowType = dataStore.data
        .catch { emit(emptyPreferences()) }

    val isReferrerParameterSent = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[booleanPreferencesKey(KEY_IS_REFERRER_PARAMETER_SENT)] ?: false
        }

    /**
     * Unlike the other single-value flows, this one has no default and emits null until
     * setInstallTrafficSource has stored a value.
     */
    val installTrafficSource = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[stringPreferencesKey(KEY_INSTALL_TRAFFIC_SOURCE)]
        }

    /**
     * A failed read of scanDataStore yields the default ScanPolicy before ScanSettingsFlow wraps
     * it.
     */
    val mlScanData = scanDataStore.data
        .catch { emit(ScanPolicy.getDefaultInstance()) }
        .let(::ScanSettingsFlow)

    val successfulScansCount = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[intPreferencesKey(KEY_SUCCESSFUL_SCANS_COUNT)] ?: 0
        }

    suspend fun saveRealTimeProtectionAutoStartState(isEnabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[booleanPreferencesKey(KEY_REAL_TIME_PROTECTION_AUTOSTART_STATE)] =
                isEnabled
        }
    }

    /**
     * Delegates to the two-argument overload with the mutable preferences, so whatever it writes
     * is committed in this single edit.
     */
    suspend fun saveUniqueUserUUID(uuid: String) {
        dataStore.edit { preferences -> saveUniqueUserUUID(preferences, uuid) }
    }

    /**
     * The transform runs inside edit, so the whole list is saved in one transaction.
     */
    suspend fun saveDatabaseSignaturesUrl(urls: List<String>) {
        dataStore.edit { preferences -> saveDatabaseSignaturesUrlTransform(preferences, urls) }
    }

    suspend fun saveSubscriptionInfo(info: SubscriptionInfo) {
        dataStore.edit { preferences -> saveSubscriptionInfo(preferences, info) }
    }

    /**
     * Writes through the preferences overload inside edit, and currentFlowType then emits the
     * updated snapshot.
     */
    suspend fun setCurrentFlowType(flowType: Int) {
        dataStore.edit { preferences -> setCurrentFlowType(preferences, flowType) }
    }

    /**
     * updateData passes the current ScanPolicy to saveMLScanData and stores the proto it returns,
     * serialized against other updates to this store.
     */
    suspend fun saveMLScanData(settings: MLScanSettings) {
        scanDataStore.updateData { saveMLScanData(it, settings) }
    }

    suspend fun setIsUserRatedApp(isRated: Boolean) {
        dataStore.edit { preferences ->
            preferences[booleanPreferencesKey(KEY_IS_USER_RATED_APP)] = isRated
        }
    }

    suspend fun increaseAskedInitiallyFileAccessCount() {
        // The count is read inside edit, so concurrent calls each add their increment.
        dataStore.edit { preferences ->
            preferences[intPreferencesKey(KEY_ASKED_INITIALLY_FILE_ACCESS_COUNT)] =
                (preferences[intPreferencesKey(KEY_ASKED_INITIALLY_FILE_ACCESS_COUNT)] ?: 0) + 1
        }
    }

    suspend fun increaseAskedInitiallyAlarmPermissionCount() {
        dataStore.edit { preferences ->
            preferences[intPreferencesKey(KEY_ASKED_INITIALLY_ALARM_PERMISSION_COUNT)] =
                (preferences[intPreferencesKey(KEY_ASKED_INITIALLY_ALARM_PERMISSION_COUNT)] ?: 0) + 1
        }
    }

    suspend fun increaseAskedInitiallyNotificationPermissionCount() {
        dataStore.edit { preferences ->
            preferences[intPreferencesKey(KEY_ASKED_INITIALLY_NOTIFICATION_PERMISSION_COUNT)] =
                (preferences[intPreferencesKey(KEY_ASKED_INITIALLY_NOTIFICATION_PERMISSION_COUNT)] ?: 0) + 1
        }
    }

    /**
     * This is a one-way flag, since no method in this class stores false for this key.
     */
    suspend fun setIsInitialUpdateDatabaseJobExecuted() {
        dataStore.edit { preferences ->
            preferences[booleanPreferencesKey(KEY_IS_INITIAL_UPDATE_DATABASE_JOB_EXECUTED)] =
                true
        }
    }

    suspend fun setIsDatabaseLoadedLately(isLoaded: Boolean) {
        dataStore.edit { preferences ->
            preferences[booleanPreferencesKey(KEY_IS_DATABASE_LOADED_LATELY)] =
                isLoaded
        }
    }

    suspend fun setSubscriptionStartTime(startTime: Long) {
        dataStore.edit { preferences ->
            preferences[longPreferencesKey(KEY_SUBSCRIPTION_START_TIME)] = startTime
        }
    }

    /**
     * This is also one-way: nothing here resets the referrer flag to false.
     */
    suspend fun setIsReferrerParameterSent() {
        dataStore.edit { preferences ->
            preferences[booleanPreferencesKey(KEY_IS_REFERRER_PARAMETER_SENT)] = true
        }
    }

    suspend fun setInstallTrafficSource(installSource: String) {
        dataStore.edit { preferences ->
            preferences[stringPreferencesKey(KEY_INSTALL_TRAFFIC_SOURCE)] = installSource
        }
    }

    /**
     * Same read-inside-edit pattern as the permission counters.
     */
    suspend fun increaseSuccessfulScansCount() {
        dataStore.edit { preferences ->
            preferences[intPreferencesKey(KEY_SUCCESSFUL_SCANS_COUNT)] =
                (preferences[intPreferencesKey(KEY_SUCCESSFUL_SCANS_COUNT)] ?: 0) + 1
        }
    }

    /**
     * Held by saveNewThreats for its whole read-merge-write so that two saves cannot each read the
     * same old list and drop the other's threats.
     */
    private val threatsLock = Mutex()

    suspend fun saveNewThreats(newThreats: List<ThreatInfo>): Unit = threatsLock.withLock {
        // The lock makes read then write one step for concurrent saves; the stored list is
        // replaced whole with the merged result.
        val oldThreats = threats.first().data.toMutableList()

        // The old threats go first, so distinctBy keeps the stored entry when a path repeats. For
        // example, old [a at /x] plus new [b at /x, c at /y] gives [a, c].
        oldThreats.addAll(newThreats)

        val distinctThreats = oldThreats.distinctBy { it.file.file.path }

        // The domain objects are flattened into protos, with the file type and scanner type stored
        // as their names.
        val threatsProto = distinctThreats.map {
            ThreatInfoProto.newBuilder()
                .setThreatName(it.threatName)
                .setFilePath(it.file.file.path)
                .setFileType(it.file.type.name)
                .setApkPackageName(it.file.apkPackageName)
                .setScannerType(it.scannerType.name).build()
        }

        // toBuilder keeps any other ScanResult fields, while clearThreats followed by
        // addAllThreats swaps the list for the merged one.
        threatsStore.updateData {
            it.toBuilder()
                .clearThreats()
                .addAllThreats(threatsProto)
                .build()
        }
    }

    /**
     * Only the threat list is emptied, and the rest of the ScanResult is carried over through
     * toBuilder.
     */
    suspend fun removeAllThreats() {
        threatsStore.updateData {
            it.toBuilder()
                .clearThreats()
                .build()
        }
    }

    // The stored names of the key table
    private companion object {
        /**
         * The stored key strings come from the PreferenceKeys names, so renaming an entry there
         * leaves earlier saved values under the old key and the flows fall back to defaults.
         */
        val KEY_REAL_TIME_PROTECTION_AUTOSTART_STATE = PreferenceKeys.autostart.name
        val KEY_UUID = PreferenceKeys.uuid.name
        val KEY_IS_USER_RATED_APP = PreferenceKeys.userRatedApp.name
        val KEY_ASKED_INITIALLY_FILE_ACCESS_COUNT = PreferenceKeys.askedFileAccessCount.name
        val KEY_ASKED_INITIALLY_ALARM_PERMISSION_COUNT = PreferenceKeys.askedAlarmPermissionCount.name
        val KEY_ASKED_INITIALLY_NOTIFICATION_PERMISSION_COUNT = PreferenceKeys.askedNotificationPermissionCount.name
        val KEY_IS_INITIAL_UPDATE_DATABASE_JOB_EXECUTED = PreferenceKeys.initialUpdatedDatabaseExecuted.name
        val KEY_IS_DATABASE_LOADED_LATELY = PreferenceKeys.databaseLoadedLately.name
        val KEY_SUBSCRIPTION_START_TIME = PreferenceKeys.subscriptionStartTime.name
        val KEY_IS_REFERRER_PARAMETER_SENT = PreferenceKeys.referrerParameterSent.name
        val KEY_INSTALL_TRAFFIC_SOURCE = PreferenceKeys.installTrafficSource.name
        val KEY_SUCCESSFUL_SCANS_COUNT = PreferenceKeys.successfulScansCount.name
    }
}
