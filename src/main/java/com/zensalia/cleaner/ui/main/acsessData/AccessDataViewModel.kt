package com.zensalia.cleaner.ui.main.acsessData

import com.zensalia.cleaner.data.repositories.PreferencesRepository
import viewmodels.BaseViewModel
import permissions.AlarmPermissionViewModel
import states.AlarmPermissionStates
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AccessDataViewModel(
    private val preferences: PreferencesRepository,
    val permissionsManager: AlarmPermissionViewModel,
    private val states: AlarmPermissionStates,
) : BaseViewModel<AccessDataEvent>() {

    var intentParameter: StartScreenIntentParameter? = null
    var openedFromRealTimeProtection: Boolean? = null
    var permissionCheckRequested: Boolean? = null
    var realProtectionEnabled: Boolean? = null

    var firstPermissionChecked: Boolean = false
    var secondPermissionChecked: Boolean = false
    var thirdPermissionChecked: Boolean = false

    private suspend fun setRealProtectionToOn() {
        preferences.saveRealTimeProtectionAutoStartState(true)
        setState(AccessDataEvent.OpenSettings)
    }

    /**
     * The order of the branches sets the priority: notification entry, then real-time protection,
     * then a settings check, then a plain start. OpenSettings is always emitted first, before the
     * branch result.
     */
    fun resolveInitialState() {
        setState(AccessDataEvent.OpenSettings)
        when {
            // A null flag counts as false in each branch.
            realProtectionEnabled == true -> {
                setState(AccessDataEvent.OnBackPressed)
            }
            openedFromRealTimeProtection == true -> {
                // Launched because setRealProtectionToOn suspends to save the preference; the
                // result state arrives after this method returns.
                viewModelScope.launch {
                    when {
                        // A missing primary permission is reported before the secondary one, so at
                        // most one permission step shows at a time.
                        !permissionsManager.hasPrimaryPermission() -> setState(
                            AccessDataEvent.PermissionChanged(
                                isRealTimeProtection = true,
                            ),
                        )
                        !permissionsManager.hasSecondaryPermission() -> setState(
                            AccessDataEvent.Loading(isRealTimeProtection = true),
                        )
                        else -> {
                            // Emits OpenSettings again before ScanRequested, after auto start is
                            // saved.
                            setRealProtectionToOn()
                            setState(AccessDataEvent.ScanRequested())
                        }
                    }
                }
            }
            permissionCheckRequested == true -> {
                setState(
                    when {
                        !permissionsManager.hasPrimaryPermission() -> AccessDataEvent.PermissionChanged(
                            isRealTimeProtection = false,
                        )
                        !permissionsManager.hasSecondaryPermission() -> AccessDataEvent.Loading(
                            isRealTimeProtection = false,
                        )
                        else -> AccessDataEvent.ScanRequested()
                    },
                )
            }
            else -> {
                // A dialog scan with the intent's scan type runs only when showDialog is exactly
                // true; null or false falls back to a default scan.
                intentParameter?.takeIf { it.showDialog == true }?.also {
                    setState(AccessDataEvent.ScanRequested(it.scanType, true))
                } ?: run {
                    setState(AccessDataEvent.ScanRequested())
                }
            }
        }
    }

    fun thirdPermissionCheck() {
        // Set before the check so onResume can continue even if this permission is refused.
        thirdPermissionChecked = true
        if (!permissionsManager.hasNotificationPermission()) {
            setState(AccessDataEvent.OpenAppList)
            viewModelScope.launch {
                // Waits one second after opening the app list before resolving the screen state.
                delay(1000)
                resolveInitialState()
            }
        } else {
            resolveInitialState()
        }
    }
}
