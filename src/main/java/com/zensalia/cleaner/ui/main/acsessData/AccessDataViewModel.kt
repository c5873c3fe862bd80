/*
 * Decides which screen or action comes next in the access-data flow and emits it as
 * AccessDataEvent values through sendAction. The fragment fills the four nullable entry fields
 * from its navigation arguments and reads the three checked flags in onResume before calling
 * resolveInitialState. thirdPermissionCheck sets the third flag and then resolves, after a pause
 * when it first shows the app list.
 */
package com.zensalia.cleaner.ui.main.acsessData

import com.zensalia.cleaner.data.repositories.PreferencesRepository
import base.BaseViewModel
import app.permissions.PermissionsManager
import permissions.AlarmPermissionStates
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AccessDataViewModel(
    private val preferences: PreferencesRepository,
    val permissionsManager: PermissionsManager,
    private val states: AlarmPermissionStates,
) : BaseViewModel<AccessDataEvent>() {

    var intentParameter: StartScreenIntentParameter? = null
    var openedFromRealTimeProtection: Boolean? = null
    var permissionCheckRequested: Boolean? = null
    var realProtectionEnabled: Boolean? = null

    /**
     * Mark that a permission step was already offered, which lets the fragment's onResume continue
     * even if that permission stays denied.
     */
    var firstPermissionChecked: Boolean = false
    var secondPermissionChecked: Boolean = false
    var thirdPermissionChecked: Boolean = false

    /**
     * Saves the auto-start state before emitting OpenSettings, so the preference is stored by the
     * time the event goes out.
     */
    private suspend fun setRealProtectionToOn() {
        preferences.saveRealTimeProtectionAutoStartState(true)
        sendAction(AccessDataEvent.OpenSettings.INSTANCE)
    }

    fun resolveInitialState() {
        // OpenSettings is sent on every call before any branch runs. The branches below are
        // checked in order, so realProtectionEnabled being true wins over the other flags.
        sendAction(AccessDataEvent.OpenSettings.INSTANCE)
        when {
            realProtectionEnabled == true -> {
                sendAction(AccessDataEvent.OnBackPressed.INSTANCE)
            }
            openedFromRealTimeProtection == true -> {
                // Runs in a coroutine because setRealProtectionToOn suspends, so its events follow
                // those sent synchronously. With both permissions granted, OpenSettings is sent a
                // second time before ScanRequested.
                viewModelScope.launch {
                    when {
                        !permissionsManager.isAlarmPermissionGranted() -> sendAction(
                            AccessDataEvent.OpenAlarmPermission(
                                true,
                            ),
                        )
                        !permissionsManager.isNotificationPermissionGranted() -> sendAction(
                            AccessDataEvent.OpenNotificationPermission(true),
                        )
                        else -> {
                            setRealProtectionToOn()
                            sendAction(AccessDataEvent.ScanRequested())
                        }
                    }
                }
            }
            permissionCheckRequested == true -> {
                sendAction(
                    when {
                        // Same order as the coroutine branch, but it passes false, writes no
                        // preference and sends exactly one event.
                        !permissionsManager.isAlarmPermissionGranted() -> AccessDataEvent.OpenAlarmPermission(
                            false,
                        )
                        !permissionsManager.isNotificationPermissionGranted() -> AccessDataEvent.OpenNotificationPermission(
                            false,
                        )
                        else -> AccessDataEvent.ScanRequested()
                    },
                )
            }
            else -> {
                // also returns its non-null receiver, so run fires only when intentParameter is
                // null or showDialog is not true. For example, showDialog false yields
                // ScanRequested() with default arguments.
                intentParameter?.takeIf { it.showDialog == true }?.also {
                    sendAction(AccessDataEvent.ScanRequested(it.scanType, true))
                } ?: run {
                    sendAction(AccessDataEvent.ScanRequested())
                }
            }
        }
    }

    fun thirdPermissionCheck() {
        thirdPermissionChecked = true
        if (!permissionsManager.isNotificationPermissionGranted()) {
            sendAction(AccessDataEvent.OpenAppList.INSTANCE)
            // Waits 1000 ms after sending OpenAppList before resolving; when notifications are
            // already granted, it resolves at once.
            viewModelScope.launch {
                delay(1000)
                resolveInitialState()
            }
        } else {
            resolveInitialState()
        }
    }
}
