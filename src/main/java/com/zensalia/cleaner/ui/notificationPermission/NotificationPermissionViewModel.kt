/*
 * Decides what follows the permission step and sends each decision as an action to the fragment's
 * observer. On API 33 and above, onNextButtonClicked sends a RequestPermission action that carries
 * a callback. That callback maps the check result to a permission request, a settings dialog, or,
 * when granted, a confirmation text followed by openScreen. Below API 33 it calls openScreen
 * directly. openScreen branches on the two fields the fragment sets in onCreate, so those fields
 * should be set before any click.
 */
package com.zensalia.cleaner.ui.notificationPermission

import android.os.Build
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.zensalia.cleaner.R
import com.zensalia.cleaner.common.utils.permissions.CheckPermissionResult
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.acsessData.StartScreenIntentParameter
import kotlinx.coroutines.launch
import scan.app.ResourceProvider

class NotificationPermissionViewModel(
    private val preferences: PreferencesRepository,
    private val resourceProvider: ResourceProvider
) : BaseViewModel<NotificationPermissionAction>() {

    var intentParameter: StartScreenIntentParameter? = null

    /**
     * Only true selects the protection branch in openScreen; null and false both fall through to
     * the intent-parameter branch.
     */
    var isFromRealTimeProtection: Boolean? = null

    /**
     * The save call returns before Dismiss is sent, and openScreen sends OpenScanScreen only after
     * this function finishes.
     */
    private suspend fun setRealProtectionToOn() {
        preferences.saveRealTimeProtectionAutoStartState(true)
        sendAction(NotificationPermissionAction.Dismiss.INSTANCE)
    }

    fun openScreen() {
        if (isFromRealTimeProtection == true) {
            // Runs in viewModelScope, so the coroutine is cancelled if the view model is cleared
            // before it completes.
            viewModelScope.launch {
                setRealProtectionToOn()
                sendAction(NotificationPermissionAction.OpenScanScreen())
            }
        } else {
            // A local copy allows a smart cast, since the mutable property could change between
            // the null check and its use.
            val intentParameter = intentParameter
            // For example, showDialog true forwards its scanType with true; a null parameter or
            // showDialog false opens the scan screen with default arguments.
            if (intentParameter != null && intentParameter.showDialog) {
                sendAction(
                    NotificationPermissionAction.OpenScanScreen(
                        intentParameter.scanType,
                        true
                    )
                )
            } else {
                sendAction(NotificationPermissionAction.OpenScanScreen())
            }
        }
    }

    fun onNextButtonClicked() {
        // Notification permission is requested at runtime only from API 33 (TIRAMISU); earlier
        // versions skip straight to navigation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val callback: (CheckPermissionResult) -> Unit = { result ->
                when (result) {
                    // Both denial results lead to the same request action.
                    CheckPermissionResult.DeniedNotReason -> {
                        sendAction(NotificationPermissionAction.RequestAppPermission.INSTANCE)
                    }

                    CheckPermissionResult.DeniedWithReason -> {
                        sendAction(NotificationPermissionAction.RequestAppPermission.INSTANCE)
                    }

                    CheckPermissionResult.ShowSettingsDialog -> {
                        sendAction(NotificationPermissionAction.ShowSettingsDialog.INSTANCE)
                    }

                    CheckPermissionResult.Granted -> {
                        sendAction(
                            NotificationPermissionAction.ShowText(
                                resourceProvider.getString(
                                    R.string.notification_permissions_granted
                                )
                            )
                        )
                        // After the granted text, navigation follows the same path as on devices
                        // below API 33.
                        openScreen()
                    }
                }
            }
            // The view model does not check the permission itself; the callback runs only when the
            // handler of this action invokes it.
            sendAction(NotificationPermissionAction.RequestPermission(callback))
        } else {
            openScreen()
        }
    }
}
