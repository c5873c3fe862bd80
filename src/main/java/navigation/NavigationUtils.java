/*
 * Helpers for views and the Navigation component. One installs a DebouncedClickListener on a view.
 * Two guards call navigate only when the controller's current destination is the expected one: one
 * compares the class name held by a fragment or dialog destination with the fragment's class, the
 * other compares destination ids. When the check fails, neither guard does anything.
 */
package navigation;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function1;

import checks.Checks;

import listeners.DebouncedClickListener;


public final class NavigationUtils {

    public static void setDebouncedClickListener(
            View v,
            final Function1 invokeAction
    ) {
        Checks.checkNotNullParameter("<this>", v);
        // The 1000 is the interval passed to DebouncedClickListener. Each call replaces any click
        // listener already set on the view.
        v.setOnClickListener(new DebouncedClickListener(1000, invokeAction));
    }
    public static final void navigateIfCurrentFragment(Fragment fragment, NavDirections navDirection) {
        Checks.checkNotNullParameter("<this>", fragment);
        NavController navController = NavHostFragment.findNavController(fragment);
        NavDestination destination = navController.getCurrentDestination();

        // Stays null when the current destination is neither a fragment nor a dialog destination,
        // or when there is none, so no navigation happens. Example: for fragment class
        // com.x.HomeFragment with a current dialog destination naming com.x.PickerDialog, the
        // names differ and navigate is skipped.
        String fragmentClassName = null;
        if (destination instanceof FragmentNavigator.Destination) {
            FragmentNavigator.Destination typed = (FragmentNavigator.Destination) destination;
            fragmentClassName = typed.getClassName();
            if (fragmentClassName == null) {
                // A fragment destination must name its class, whereas a dialog destination with no
                // class name only results in no navigation.
                throw new IllegalStateException("Fragment class was not set");
            }
        } else {
            DialogFragmentNavigator.Destination destination2;
            Object obj = navController.getCurrentDestination();
            if ((obj instanceof DialogFragmentNavigator.Destination)) {
                destination2 = (DialogFragmentNavigator.Destination) obj;
            } else {
                destination2 = null;
            }
            DialogFragmentNavigator.Destination typed = destination2;
            if (typed != null) {
                fragmentClassName = typed.getClassName();
            }
        }

        // The fragment's runtime class name is never null, so a null name found above never
        // matches.
        if (Checks.areEqual(fragmentClassName, fragment.getClass().getName())) {
            navController.navigate(navDirection);
        }
    }
    /**
     * Navigates only when a current destination exists and its id equals currentDestinationId;
     * otherwise the call does nothing.
     */
    public static void navigateIfCurrentDestination(NavController navController, int currentDestinationId, int navigateId) {
        NavDestination currentDestination = navController.getCurrentDestination();
        // No arguments bundle is passed. The id may be an action id or a destination id.
        if(currentDestination != null && currentDestinationId == currentDestination.getId())
            navController.navigate(navigateId, null);
    }
}
