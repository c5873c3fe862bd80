/*
 * Turns each one-shot event from the alarm permission screen into an action on that fragment. The
 * action is one of: navigating to the start or notification permission screen, asking for the
 * permission again, popping back, or running the fragment's action callback. An event is acted on
 * only when the holder hands out content that has not yet been handled.
 */
package app.navigation.alarmpermission;

import androidx.lifecycle.Observer;

import com.zensalia.cleaner.ui.main.acsessData.StartScreenIntentParameter;
import com.zensalia.cleaner.ui.main.alarmPermission.AlarmPermissionEvent;
import com.zensalia.cleaner.ui.main.alarmPermission.AlarmPermissionFragment;

import events.ViewEventHolder;

import navigation.NavigationUtils;

import androidx.navigation.fragment.NavHostFragment;

import app.permissions.PermissionsManager;

import checks.Checks;

import kotlin.jvm.functions.Function0;

/* Reacts to the alarm permission screen's events by navigating or delegating to the fragment's helpers */
public final class AlarmPermissionNavObserver<T> implements Observer {
    public final AlarmPermissionFragment fragment;

    public AlarmPermissionNavObserver(AlarmPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        ViewEventHolder holder = (ViewEventHolder) o;
        // When no unhandled content is returned, the event is null and no branch runs. An event
        // that matches none of the five cases is ignored as well.
        AlarmPermissionEvent event = (AlarmPermissionEvent) holder.getContentIfNotHandled();
        int destinationId = AlarmPermissionFragment.DEFAULT_INDEX;

        if (event != null) {
            if (event instanceof AlarmPermissionEvent.ScanRequested) {
                AlarmPermissionEvent.ScanRequested cast = (AlarmPermissionEvent.ScanRequested) event;
                // The enabled flag and scan type are copied from the event into the start screen's
                // parameter; the other two constructor arguments are fixed.
                NavigationUtils.navigateIfCurrentFragment(this.fragment, new ActionAlarmPermissionToStart(new StartScreenIntentParameter(cast.enabled, cast.scanType, false, 4)));
            } else if (Checks.areEqual(event, AlarmPermissionEvent.PermissionDismissed.INSTANCE)) {
                PermissionsManager permissionsManager = this.fragment.getPermissionsManager();
                // A dismissed permission dialog leads to asking for the permission again through
                // the fragment's PermissionsManager, using the hosting activity. requireActivity
                // throws if the fragment is no longer attached.
                permissionsManager.requestPermission(this.fragment.requireActivity());
            } else if (Checks.areEqual(event, AlarmPermissionEvent.OpenSettings.INSTANCE)) {
                // Opening settings leaves this screen by popping it off the back stack.
                NavHostFragment.findNavController(this.fragment).popBackStack();
            } else if (Checks.areEqual(event, AlarmPermissionEvent.PermissionDenied.INSTANCE)) {
                // The callback may be unset, in which case a denial does nothing.
                Function0 callback = this.fragment.getActionCallback();
                if (callback != null) {
                    callback.invoke();
                }
            } else if (event instanceof AlarmPermissionEvent.NotificationPermissionRequested) {
                AlarmPermissionEvent.NotificationPermissionRequested cast = (AlarmPermissionEvent.NotificationPermissionRequested) event;
                NavigationUtils.navigateIfCurrentFragment(this.fragment, new ActionAlarmPermissionToNotification(cast.notificationPermissionParameter));
            }
        }
    }
}
