/*
 * Receives one-shot events wrapped in a ViewEventHolder and turns each
 * NotificationPermissionAction into a side effect on the fragment. The possible effects are
 * popping the back stack, navigating to the start screen, running the dismiss callback, showing a
 * toast, checking or requesting the notification permission, or opening a settings dialog. The
 * branches are tested in turn, so at most one runs, and an action of any other type does nothing.
 * The permission check keeps a per-permission flag in the fragment's SharedPreferences to tell a
 * first request from a later denial.
 */
package com.zensalia.cleaner.ui.notificationPermission;

import checks.Checks;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.common.utils.permissions.CheckPermissionResult;
import com.zensalia.cleaner.ui.main.acsessData.StartScreenIntentParameter;

import events.ViewEventHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

import navigation.NavigationUtils;

import notification.ActionNotificationPermissionToStart;
import notification.DismissClickListener;
import notification.NotificationSettingsListener;

public final class NotificationPermissionObserver<T> implements Observer {

    /**
     * Every branch acts through this fragment: its navigation, dialogs, launcher and preferences.
     */
    public final NotificationPermissionFragment fragment;
    public NotificationPermissionObserver(NotificationPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        ViewEventHolder holder = (ViewEventHolder) value;
        // A null result ends the handler with no effect.
        NotificationPermissionAction action = (NotificationPermissionAction) holder.getContentIfNotHandled();
        int defaultFlags = NotificationPermissionFragment.DEFAULT_FLAGS;

        final NotificationPermissionFragment f = this.fragment;
        if (action != null) {

                // CheckSettings only pops this fragment from the navigation back stack.
                if (Checks.areEqual(action, NotificationPermissionAction.CheckSettings.INSTANCE)) {
                    NavHostFragment.findNavController(f).popBackStack();
                } else {

                    if (action instanceof NotificationPermissionAction.OpenScanScreen) {
                        NotificationPermissionAction.OpenScanScreen openScanScreen = (NotificationPermissionAction.OpenScanScreen)action;
                        StartScreenIntentParameter parameter = new StartScreenIntentParameter(openScanScreen.autoStart, openScanScreen.scanType, false, 4);
                        NavigationUtils.navigateIfCurrentFragment(f, new ActionNotificationPermissionToStart(parameter));
                    } else {

                        if (Checks.areEqual(action, NotificationPermissionAction.Dismiss.INSTANCE)) {
                            // The fragment's callback may be null, in which case Dismiss does
                            // nothing.
                            Function0 dismissHandler = f.getActionCallback();
                            if (dismissHandler != null) {
                                dismissHandler.invoke();
                            }
                        } else {

                            if (action instanceof NotificationPermissionAction.ShowText) {
                                f.showToast(Toast.LENGTH_SHORT, ((NotificationPermissionAction.ShowText)action).text);
                            } else {

                                if (action instanceof NotificationPermissionAction.RequestPermission) {
                                    // POST_NOTIFICATIONS is a runtime permission only from API 33.
                                    // Below that, the action is dropped and its callback is never
                                    // called.
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        NotificationPermissionAction.RequestPermission request = (NotificationPermissionAction.RequestPermission)action;
                                        Activity activity = f.requireActivity();
                                        SharedPreferences sharedPreferences = f.getPreferences();
                                        Function1<CheckPermissionResult, Unit> callback = request.resultCallback;
                                        // Fails before any permission check if the fragment
                                        // returns no preferences.
                                        Checks.checkNotNullParameter("sharedPreference", sharedPreferences);
                                        CheckPermissionResult result;
                                        // When granted, the result is Granted. When denied with a
                                        // rationale to show, it is DeniedWithReason. When denied
                                        // without a rationale while the stored flag is still true,
                                        // it is DeniedNotReason. When denied without a rationale
                                        // after the flag was cleared, it is ShowSettingsDialog,
                                        // the case where the system prompt is no longer offered.
                                        if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                                            if (activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                                                result = CheckPermissionResult.DeniedWithReason;
                                            } else if (sharedPreferences.getBoolean(CheckPermissionResult.class.getName()
                                                    .concat("android.permission.POST_NOTIFICATIONS"), true)) {
                                                // first request for this permission
                                                result = CheckPermissionResult.DeniedNotReason;
                                            } else {
                                                result = CheckPermissionResult.ShowSettingsDialog;
                                            }
                                        } else {
                                            result = CheckPermissionResult.Granted;
                                        }
                                        // Clearing the flag after the first DeniedNotReason makes
                                        // the next denied-without-rationale check return
                                        // ShowSettingsDialog. apply writes in the background but
                                        // updates the in-memory value at once.
                                        if (result == CheckPermissionResult.DeniedNotReason) {
                                            sharedPreferences.edit()
                                                    .putBoolean(CheckPermissionResult.class.getName().concat("android.permission.POST_NOTIFICATIONS"),
                                                    false).apply();
                                        }
                                        // The callback runs synchronously, inside onChanged, with
                                        // the computed result.
                                        callback.invoke(result);
                                    }
                                } else {

                                    if (Checks.areEqual(action, NotificationPermissionAction.RequestAppPermission.INSTANCE)) {
                                        if (Build.VERSION.SDK_INT >= 33) {
                                            // Opens the system permission prompt through the
                                            // fragment's launcher; nothing happens below API 33.
                                            f.getPermissionLauncher().launch("android.permission.POST_NOTIFICATIONS");
                                        }
                                    } else {
                                        if (Checks.areEqual(action, NotificationPermissionAction.ShowSettingsDialog.INSTANCE)) {
                                            // The positive button gets a
                                            // NotificationSettingsListener bound to the fragment,
                                            // and the negative button a DismissClickListener. All
                                            // three strings are checked non-null before the dialog
                                            // is shown.
                                            String title = f.getString(R.string.notification_go_to_settings_permission_title);
                                            String positive = f.getString(R.string.notification_go_to_settings_permission_positive);
                                            NotificationSettingsListener positiveListener = new NotificationSettingsListener(f);
                                            String negative = f.getString(R.string.notification_go_to_settings_permission_negative);
                                            DismissClickListener negativeListener = new DismissClickListener();
                                            Checks.checkNotNull(title);
                                            Checks.checkNotNull(positive);
                                            Checks.checkNotNull(negative);
                                            f.showChoiceDialog(title, positive, negative, positiveListener, negativeListener);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

        }
    }
}
