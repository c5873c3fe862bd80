package navigation;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import callbacks.ValueCallback;

import checks.Checks;

import listeners.DebouncedClickListener;

import material.MaterialColors;

import navdirections.NavAction;

import navigator.DialogNavigation;
import navigator.FragmentNavigation;

public final class NavigationUtils {

    /**
     * Replaces any click listener already set on v. 1000 is passed as the debounce interval, so
     * repeated taps within it call invokeAction only once.
     */
    public static void setDebouncedClickListener(
            View v,
            final ValueCallback invokeAction
    ) {
        Checks.checkNotNullParameter("<this>", v);
        v.setOnClickListener(new DebouncedClickListener(1000, invokeAction));
    }
    /**
     * Navigates only when the fragment's class name matches the class name on the controller's
     * destination, so a stale fragment cannot trigger a second navigation.
     */
    public static final void navigateIfCurrentFragment(Fragment fragment, NavAction navDirection) {
        Checks.checkNotNullParameter("<this>", fragment);
        NavController navController = MaterialColors.findNavController(fragment);
        androidx.navigation.a_2 destination = navController.f();

        String fragmentClassName = null;
        if (destination instanceof FragmentNavigation.ScanCompletedEvent) {
            FragmentNavigation.ScanCompletedEvent typed = (FragmentNavigation.ScanCompletedEvent) destination;
            fragmentClassName = typed.className;
            // A fragment destination without a class is a setup error, so it throws instead of
            // being treated as a mismatch.
            if (fragmentClassName == null) {
                throw new IllegalStateException("Fragment class was not set");
            }
        } else {
            DialogNavigation.Destination destination2;
            Object obj = navController.f();
            if ((obj instanceof DialogNavigation.Destination)) {
                destination2 = (DialogNavigation.Destination) obj;
            } else {
                // A destination of neither type leaves the name null, and then no navigation
                // happens.
                destination2 = null;
            }
            DialogNavigation.Destination typed = destination2;
            if (typed != null) {
                fragmentClassName = typed.getClassName();
            }
        }

        if (Checks.areEqual(fragmentClassName, fragment.getClass().getName())) {
            navController.m(navDirection);
        }
    }
    /**
     * Navigates only when a current destination exists and its x equals currentDestinationId;
     * otherwise the call does nothing.
     */
    public static void navigateIfCurrentDestination(NavController navController, int currentDestinationId, int navigateId) {
        androidx.navigation.a_2 currentDestination = navController.f();
        if(currentDestination != null && currentDestinationId == currentDestination.x)
            navController.k(navigateId,null);
    }
}
