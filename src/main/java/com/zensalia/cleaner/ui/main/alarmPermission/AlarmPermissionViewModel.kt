/*
 * Decides where the alarm-permission screen leads and sends that choice as an event. proceed first
 * asks for notification permission if it is missing. Otherwise it takes the real-time-protection
 * path or requests a scan. startPermissionCheck records that a check happened and, when the alarm
 * permission is missing, waits before proceeding.
 */
package com.zensalia.cleaner.ui.main.alarmPermission

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.permissions.PermissionsManager
import permissions.AlarmPermissionStates
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.acsessData.StartScreenIntentParameter
import com.zensalia.cleaner.ui.notificationPermission.NotificationPermissionIntentParameter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AlarmPermissionViewModel(
    private val preferences: PreferencesRepository,
    val permissionsManager: PermissionsManager,
    val states: AlarmPermissionStates,
) : BaseViewModel<AlarmPermissionEvent>() {
    var intentParameter: StartScreenIntentParameter? = null

    var firstCheckDone: Boolean = false

    var fromRealTimeProtection: Boolean? = null

    /**
     * Saves the auto-start state before sending the event. It is suspend, so callers must run it
     * in a coroutine.
     */
    private suspend fun setRealProtectionToOn() {
        preferences.saveRealTimeProtectionAutoStartState(true)
        sendAction(AlarmPermissionEvent.PermissionDenied.INSTANCE)
    }

    fun proceed() {
        // The notification permission is checked before anything else. A null
        // fromRealTimeProtection is sent as false.
        if (!states.isNotificationPermissionGranted()) {
            sendAction(
                AlarmPermissionEvent.NotificationPermissionRequested(
                    NotificationPermissionIntentParameter(intentParameter, fromRealTimeProtection ?: false)
                )
            )
        } else if (fromRealTimeProtection == true) {
            // Running both calls in one coroutine makes the save and PermissionDenied come before
            // ScanRequested.
            viewModelScope.launch {
                setRealProtectionToOn()
                sendAction(AlarmPermissionEvent.ScanRequested())
            }
        } else {
            // If showDialog is true, it sends ScanRequested(scanType, true). If the parameter is
            // null or showDialog is false, it sends the default ScanRequested().
            intentParameter?.takeIf { it.showDialog }?.let { parameter ->
                sendAction(
                    AlarmPermissionEvent.ScanRequested(
                        parameter.scanType,
                        true
                    )
                )
            } ?: run {
                sendAction(AlarmPermissionEvent.ScanRequested())
            }
        }
    }

    fun startPermissionCheck() {
        // This is set first, so a later onResume proceeds whatever the outcome.
        firstCheckDone = true
        // If not granted, it sends PermissionDismissed, waits 1000 ms, then calls proceed. If
        // granted, it calls proceed at once.
        if (!permissionsManager.isAlarmPermissionGranted()) {
            sendAction(AlarmPermissionEvent.PermissionDismissed.INSTANCE)
            viewModelScope.launch {
                delay(1000)
                proceed()
            }
        } else proceed()
    }
}
