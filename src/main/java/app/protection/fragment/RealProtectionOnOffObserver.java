/*
 * Handles TurnOnOffProtectionAction events for RealProtectionOnOffFragment, each wrapped in a
 * ViewEventHolder. Every event is taken through getContentIfNotHandled, and a null result leaves
 * the method with no effect. Stopped navigates up, and Idle runs the fragment's action callback
 * when one is set. ProtectionUnavailable, ProtectionNotGranted and ReadyToStart navigate to the
 * access data, alarm permission and notification permission screens through
 * NavigationUtils.navigateIfCurrentFragment. Any other action does nothing.
 */
package app.protection.fragment;

import androidx.lifecycle.Observer;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import base.BaseFragment;

import checks.Checks;

import com.zensalia.cleaner.ui.main.acsessData.AccessDataIntentParameter;
import com.zensalia.cleaner.ui.main.alarmPermission.AlarmPermissionIntentParameter;
import com.zensalia.cleaner.ui.main.turnOnOffProtectionPopup.RealProtectionOnOffFragment;
import com.zensalia.cleaner.ui.main.turnOnOffProtectionPopup.TurnOnOffProtectionAction;
import com.zensalia.cleaner.ui.notificationPermission.NotificationPermissionIntentParameter;

import events.ViewEventHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import navigation.NavigationUtils;

public final class RealProtectionOnOffObserver<T> implements Observer {
    public final RealProtectionOnOffFragment fragment;

    public RealProtectionOnOffObserver(RealProtectionOnOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TurnOnOffProtectionAction action =
                (TurnOnOffProtectionAction)((ViewEventHolder)obj).getContentIfNotHandled();
        int defaultState = RealProtectionOnOffFragment.DEFAULT_STATE;
        BaseFragment host = this.fragment;
        host.getClass();
        if (action != null) {
            // Stopped is matched by equality with its single INSTANCE, while Idle and
            // ProtectionUnavailable are matched by type, so any instance of those classes is
            // accepted.
            if (Checks.areEqual(action, TurnOnOffProtectionAction.Stopped.INSTANCE)) {
                NavHostFragment.findNavController(host).navigateUp();
            } else if (action instanceof TurnOnOffProtectionAction.Idle) {
                Function0<Unit> callback = host.getActionCallback();
                // A fragment with no callback set simply ignores the Idle event.
                if (callback != null) {
                    callback.invoke();
                }
            } else {
                NavDirections navAction;
                if (action instanceof TurnOnOffProtectionAction.ProtectionUnavailable) {
                    // Each branch builds its screen's parameter, wraps it in the matching
                    // direction class and navigates with the fragment as the origin.
                    AccessDataIntentParameter accessParameter = new AccessDataIntentParameter(null, true, false, false, 13);
                    navAction = new ActionToAccessDataFragment(accessParameter);
                    NavigationUtils.navigateIfCurrentFragment(host, navAction);
                } else if (Checks.areEqual(action, TurnOnOffProtectionAction.ProtectionNotGranted.INSTANCE)) {
                    AlarmPermissionIntentParameter alarmParameter = new AlarmPermissionIntentParameter(true, 1);
                    navAction = new ActionToAlarmPermissionFragment(alarmParameter);
                    NavigationUtils.navigateIfCurrentFragment(host, navAction);
                } else {
                    // ReadyToStart is the last recognised action. Anything else returns here
                    // without navigating.
                    if (!Checks.areEqual(action, TurnOnOffProtectionAction.ReadyToStart.INSTANCE)) {
                        return;
                    }

                    NotificationPermissionIntentParameter notificationParameter = new NotificationPermissionIntentParameter(true, 1);
                    navAction = new ActionToNotificationPermissionFragment(notificationParameter);
                    NavigationUtils.navigateIfCurrentFragment(host, navAction);
                }
            }
        }
    }
}
