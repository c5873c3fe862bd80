/*
 * Observer that turns one-shot scan results events into navigation from the given fragment. Each
 * change unwraps a ViewEventHolder and stops if getContentIfNotHandled yields null; otherwise it
 * dispatches on the action: a loading change returns to the start screen with a parameter built
 * from the loading flag, OpenSubscription goes to the subscription screen only when the current
 * destination is the scan results screen, and ShowMlThreatsDetected opens the ML threats screen
 * with the count. Any other action is ignored.
 */
package ui.scanresults.navigation;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import androidx.navigation.fragment.NavHostFragment;

import checks.Checks;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.acsessData.StartScreenIntentParameter;
import com.zensalia.cleaner.ui.main.scanResults.ScanResultsAction;
import com.zensalia.cleaner.ui.main.scanResults.ScanResultsFragment;

import events.ViewEventHolder;

import navigation.NavigationUtils;

public class ScanResultsObserver<T> implements Observer<Object> {

    public final ScanResultsFragment fragment;

    @Override
    public void onChanged(Object t) {
        // The value must be a ViewEventHolder whose content is a ScanResultsAction, or these casts
        // throw ClassCastException.
        var event =
            (ScanResultsAction) ((ViewEventHolder<Object>) t)
            .getContentIfNotHandled();

        if (event == null) {
            return;
        }
        if (event instanceof ScanResultsAction.LoadingChanged) {
            var changed = (ScanResultsAction.LoadingChanged) event;
            // The loading flag from the event is the only per-event value copied into the start
            // screen parameter.
            var parameter = new StartScreenIntentParameter(false, null, changed.loading, 3);
            var action = new ActionScanResultsFragmentToStartFragment(parameter);
            // Navigation happens only if the helper finds the fragment is still current, so a
            // repeated event does not navigate twice from a stale screen.
            NavigationUtils.navigateIfCurrentFragment(fragment, action);
        } else if (Checks.areEqual(event, ScanResultsAction.OpenSubscription.INSTANCE)) {
            var navController = NavHostFragment.findNavController(fragment);

            NavigationUtils.navigateIfCurrentDestination(
                navController,
                R.id.scanResultsFragment,
                R.id.action_scanResultsFragment_to_subscriptionFragment);
        } else if (event instanceof ScanResultsAction.ShowMlThreatsDetected) {
            ScanResultsAction.ShowMlThreatsDetected changed =
                (ScanResultsAction.ShowMlThreatsDetected) event;
            var mlThreadsDetectedAmount = changed.mlThreatsAmount;
            var navController = NavHostFragment.findNavController(fragment);
            var data = new Bundle();
            data.putInt("mlThreadsDetectedAmount", mlThreadsDetectedAmount);
            // The amount is passed under the key "mlThreadsDetectedAmount", without a
            // current-destination guard.
            navController.navigate(R.id.action_scanResultsFragment_to_mlThreadsDetectedFragment, data);
        }
    }

    public ScanResultsObserver(ScanResultsFragment fragment) {

        this.fragment = fragment;
    }
}
