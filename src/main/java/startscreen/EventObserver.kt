/*
 * Maps each StartAction from a StartFragment's LiveData to one UI effect: a navigation away from
 * the start destination, a toast, closing the activity or a rate-us refresh. Destinations that
 * take typed arguments are reached through generated direction objects. The rest use raw action
 * ids with bundles, so the bundle keys must match the argument names those destinations read. A
 * holder whose content comes back null falls through to the else branch and changes nothing.
 */
package startscreen

import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import app.navigation.ActionStartFragmentToDangerousAppsFragment
import app.navigation.ActionStartFragmentToMLFlowThreatsFragment
import app.navigation.ActionStartFragmentToScanResultsFragment
import app.navigation.ActionStartFragmentToThreatsFragment
import com.zensalia.cleaner.R
import com.zensalia.cleaner.ui.main.acsessData.AccessDataIntentParameter
import com.zensalia.cleaner.ui.main.acsessData.StartScreenIntentParameter
import com.zensalia.cleaner.ui.main.start.StartAction
import com.zensalia.cleaner.ui.main.start.StartFragment
import events.ViewEventHolder

/**
 * Turns the start screen's events into navigation: the result screens after a scan, the protection
 * popup, the permission screens before a scan and the database update screen.
 */
class EventObserver(private val fragment: StartFragment) : Observer<ViewEventHolder<StartAction>> {

    /**
     * The holder parameter is nullable here, and a null holder goes through the safe call to the
     * else branch just as consumed content does.
     */
    override fun onChanged(holder: ViewEventHolder<StartAction>?) {
        // The controller is looked up before the content is checked, so even an already handled
        // event needs the fragment to sit inside a NavHostFragment. Otherwise findNavController
        // throws IllegalStateException.
        val navController = NavHostFragment.findNavController(fragment)
        // ShowResults passes an empty array as the second list. SetLoading's loading flag becomes
        // the popup's isRealProtectionOn argument. Back finishes the activity only when navigateUp
        // finds nothing to go up to. Finish does nothing if rateUsFragment() returns null.
        when (val action = holder?.getContentIfNotHandled()) {
            is StartAction.ShowScanResult -> navController.navigate(ActionStartFragmentToScanResultsFragment(action.result))
            is StartAction.ShowResults -> navController.navigate(
                ActionStartFragmentToDangerousAppsFragment(action.apps.toTypedArray(), emptyArray(), action.scanResults)
            )
            is StartAction.OpenThreats -> navController.navigate(ActionStartFragmentToThreatsFragment(action.threats))
            is StartAction.NavigateToThreats -> navController.navigate(ActionStartFragmentToMLFlowThreatsFragment(action.threats))
            is StartAction.ShowMessage -> Toast.makeText(fragment.requireContext(), action.message, Toast.LENGTH_LONG).show()
            is StartAction.SetLoading -> navController.navigate(
                R.id.action_startFragment_to_realProtectionOnOffFragment,
                bundleOf("isRealProtectionOn" to action.loading)
            )
            // The permission screens come back to the start screen with the scan to run.
            is StartAction.ScanTypeSelected -> navController.navigate(
                R.id.action_startFragment_to_accessDataFragment,
                bundleOf("openParameter" to AccessDataIntentParameter(
                    StartScreenIntentParameter(true, action.scanType, false), false, false, true
                ))
            )
            is StartAction.OpenSettings -> navController.navigate(R.id.action_startFragment_to_updateFragment)
            is StartAction.Back -> if (!navController.navigateUp()) fragment.requireActivity().finish()
            is StartAction.Finish -> fragment.rateUsFragment()?.refreshVisibility()
            else -> Unit
        }
    }
}
