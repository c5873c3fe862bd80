/*
 * Answers app-state questions for AlarmPermissionStates by combining stored preferences,
 * permission checks and billing queries. Most permission and billing methods pass straight through
 * to PermissionsManager or BillingRepository. Preference-backed answers read only the first value
 * each flow emits.
 */
package com.zensalia.cleaner.data

import app.data.BillingRepository
import app.data.PreferenceKeys
import com.zensalia.cleaner.data.dto.FlowType
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import app.permissions.PermissionsManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import permissions.AlarmPermissionStates

class AppStatesImpl(
    private val billingRepo: BillingRepository,
    private val permissions: PermissionsManager,
    private val preferencesRepository: PreferencesRepository
) : AlarmPermissionStates {

    /**
     * The checks short-circuit left to right, so the permission checks run only when the stored
     * autostart flag is true.
     */
    override suspend fun isRealTimeProtectionOn(): Boolean {
        return preferencesRepository.realTimeProtectionAutostartState.first()
                && arePermissionsGranted()
                && arePermissionsGrantedB()
                && arePermissionsGrantedA()
    }

    override suspend fun isPermittedToAskToRateTheApp(): Boolean {
        val isUserRatedApp = preferencesRepository.isUserRatedApp.first()
        val successfulScansCount = preferencesRepository.successfulScansCount.first()
        // Asks only on even, non-zero counts of unrated users: 4 scans gives true, while 3 or 0
        // gives false.
        return !isUserRatedApp &&
                successfulScansCount > 0 &&
                successfulScansCount % 2 == 0
    }

    /**
     * Resolves the flow id the profile stored; none stored gives STANDARD.
     */
    override fun getFlowType(): FlowType {
        // runBlocking blocks the calling thread until the first preference value is read.
        return FlowType.STANDARD.getFromId(runBlocking { preferencesRepository.currentFlowType.first()[PreferenceKeys.currentFlowType] })
    }

    override fun arePermissionsGrantedA(): Boolean {
        return permissions.arePermissionsGrantedA()
    }

    override fun arePermissionsGrantedB(): Boolean {
        return permissions.arePermissionsGrantedB()
    }

    override suspend fun getPaymentState(): PaymentState {
        return billingRepo.getPaymentState()
    }

    /**
     * All three permissions are queried before they are combined, so every check runs even when an
     * earlier one is false.
     */
    override fun arePermissionsGranted(): Boolean {
        val alarmGranted = permissions.isAlarmPermissionGranted()
        val fileAccessGranted = permissions.isFileAccessPermissionGranted()
        val notificationGranted = permissions.isNotificationPermissionGranted()
        return alarmGranted && fileAccessGranted && notificationGranted
    }

    override fun isAlarmPermissionGranted(): Boolean = permissions.isAlarmPermissionGranted()

    override fun isFileAccessGranted(): Boolean = permissions.isFileAccessPermissionGranted()

    override fun isNotificationPermissionGranted(): Boolean = permissions.isNotificationPermissionGranted()

    override suspend fun hasActiveSubscription(): Boolean {
        return billingRepo.checkIfUserSubscribed()
    }
}
