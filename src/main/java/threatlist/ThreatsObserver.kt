/*
 * Runs against a ThreatsFragment. Uninstalls go through the fragment's appUninstaller, and errors
 * and messages both become short toasts. The result screens are reached by destination id rather
 * than by action. They receive the arguments bundle of the start screen's direction classes, so
 * they read the same keys as when opened from the start screen.
 */
package threatlist

import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import app.navigation.ActionStartFragmentToDangerousAppsFragment
import app.navigation.ActionStartFragmentToScanResultsFragment
import com.zensalia.cleaner.R
import com.zensalia.cleaner.ui.main.acsessData.AccessDataIntentParameter
import com.zensalia.cleaner.ui.main.threats.ThreatsEvent
import com.zensalia.cleaner.ui.main.threats.ThreatsFragment
import events.ViewEventHolder

/**
 * Handles the threats screen's events once each: uninstall, messages, and the next screen
 * (results, dangerous apps, or the access data screen when permissions are missing).
 */
class ThreatsObserver(private val fragment: ThreatsFragment) : Observer<ViewEventHolder<ThreatsEvent>> {
    /**
     * The controller lookup comes before the event is unwrapped, so a fragment outside a
     * NavHostFragment throws even for an already handled event.
     */
    override fun onChanged(holder: ViewEventHolder<ThreatsEvent>) {
        val navController = NavHostFragment.findNavController(fragment)
        // Content that comes back null matches no branch and ends in the empty else.
        when (val event = holder.getContentIfNotHandled()) {
            is ThreatsEvent.RemoveApp -> fragment.appUninstaller.startUninstall(fragment.requireActivity(), event.packageName)
            is ThreatsEvent.ShowError -> fragment.showToast(Toast.LENGTH_SHORT, event.message)
            is ThreatsEvent.ShowMessage -> fragment.showToast(Toast.LENGTH_SHORT, event.message)
            is ThreatsEvent.ShowNoThreats -> navController.navigate(
                R.id.scanResultsFragment, ActionStartFragmentToScanResultsFragment(event.scanResults).arguments
            )
            is ThreatsEvent.ShowSummary -> navController.navigate(
                R.id.dangerousAppsFragment,
                ActionStartFragmentToDangerousAppsFragment(
                    event.apps.toTypedArray(), event.skippedApps.toTypedArray(), event.scanResults
                ).arguments
            )
            // NavigateBack and RemoveAll are singletons matched by equality, not by type.
            // popBackStack's result is ignored, so with nothing to pop the screen simply stays.
            // RemoveAll does not uninstall here; it opens the access data screen with its own
            // parameter.
            ThreatsEvent.NavigateBack.INSTANCE -> navController.popBackStack()
            ThreatsEvent.RemoveAll.INSTANCE -> navController.navigate(
                R.id.accessDataFragment,
                bundleOf("openParameter" to AccessDataIntentParameter(null, false, true, false))
            )
            else -> {}
        }
    }
}
