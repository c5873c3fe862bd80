package accessdata

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.zensalia.cleaner.R
import com.zensalia.cleaner.ui.main.acsessData.AccessDataEvent
import com.zensalia.cleaner.ui.main.acsessData.AccessDataFragment
import com.zensalia.cleaner.ui.main.acsessData.StartScreenIntentParameter
import com.zensalia.cleaner.ui.main.alarmPermission.AlarmPermissionIntentParameter
import com.zensalia.cleaner.ui.notificationPermission.NotificationPermissionIntentParameter
import events.ViewEventHolder

/**
 * Handles the access data screen's events once each: the settings screens for all-files access,
 * and the next step of the permission chain (alarm, notification, or back to the start screen).
 */
class AccessDataObserver(private val fragment: AccessDataFragment) : Observer<ViewEventHolder<AccessDataEvent>> {
    override fun onChanged(holder: ViewEventHolder<AccessDataEvent>) {
        val navController = NavHostFragment.findNavController(fragment)
        // intentParameter is read on every event, but only the alarm and notification steps pass
        // it on.
        val intentParameter = fragment.viewModel.intentParameter
        // The settings result and onResume may both resolve the next step: only the first one,
        // taken while this screen is current, navigates.
        if (navController.currentDestination?.id != R.id.accessDataFragment) return
        // The content is taken only after the destination check, so an event that arrives while
        // another screen is current stays unhandled for a later delivery.
        when (val event = holder.getContentIfNotHandled()) {
            AccessDataEvent.OpenSettings.INSTANCE -> fragment.actionCallback?.invoke()
            AccessDataEvent.OnBackPressed.INSTANCE -> navController.popBackStack()
            is AccessDataEvent.OpenAlarmPermission -> navController.navigate(
                R.id.alarmPermissionFragment, bundleOf("openParameter" to AlarmPermissionIntentParameter(intentParameter, event.granted))
            )
            is AccessDataEvent.OpenNotificationPermission -> navController.navigate(
                R.id.notificationPermissionFragment,
                bundleOf("openParameter" to NotificationPermissionIntentParameter(intentParameter, event.visible))
            )
            is AccessDataEvent.ScanRequested -> navController.navigate(
                R.id.startFragment,
                bundleOf("isAskedPermissionsBeforeFullScan" to StartScreenIntentParameter(event.fromAuto, event.scanType, false))
            )
            // The package URI opens the all-files access page of this app only.
            AccessDataEvent.OpenFeedback.INSTANCE -> fragment.appFilesAccessLauncher.launch(
                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + fragment.requireContext().packageName))
            )
            // This action opens the system list of apps with all-files access, with no package
            // chosen in advance.
            AccessDataEvent.OpenAppList.INSTANCE -> fragment.allFilesAccessLauncher.launch(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION))
            else -> {}
        }
    }
}
