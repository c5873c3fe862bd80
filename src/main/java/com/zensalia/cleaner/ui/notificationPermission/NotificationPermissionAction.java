/*
 * Lists the commands the notification-permission screen sends to NotificationPermissionObserver.
 * The observer matches the singletons by equality and the cases with data by instanceof, so each
 * case needs its own branch there to have any effect.
 */
package com.zensalia.cleaner.ui.notificationPermission;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import checks.Checks;

import com.zensalia.cleaner.common.utils.permissions.CheckPermissionResult;
import com.zensalia.cleaner.ui.main.start.ScanType;


public abstract class  NotificationPermissionAction implements events.UiEvent {

    public static final class Dismiss extends NotificationPermissionAction {
        public static final NotificationPermissionAction.Dismiss INSTANCE = new NotificationPermissionAction.Dismiss();
    }

    public static final class CheckSettings extends NotificationPermissionAction {
        public static final NotificationPermissionAction.CheckSettings INSTANCE = new NotificationPermissionAction.CheckSettings();
    }

    /**
     * The observer copies autoStart and scanType into a StartScreenIntentParameter and navigates
     * to the start screen.
     */
    public static final class OpenScanScreen extends NotificationPermissionAction {
        public final boolean autoStart;

        /**
         * May be null; the no-argument constructor leaves it null and sets autoStart to false.
         */
        public final ScanType scanType;

        public OpenScanScreen(ScanType scanType, boolean autoStart) {
            super();
            this.autoStart = autoStart;
            this.scanType = scanType;
        }

        public OpenScanScreen() {
            this((ScanType)null, false);
        }
    }

    public static final class RequestAppPermission extends NotificationPermissionAction {
        public static final NotificationPermissionAction.RequestAppPermission INSTANCE = new NotificationPermissionAction.RequestAppPermission();
    }

    /**
     * The observer computes a CheckPermissionResult and passes it to this callback, only on API
     * level 33 and above.
     */
    public static final class RequestPermission extends NotificationPermissionAction {
        public final Function1<CheckPermissionResult, Unit> resultCallback;

        public RequestPermission(Function1<? super CheckPermissionResult, Unit> resultCallback) {
            super();

            // The cast narrows the parameter type. The observer only ever passes a
            // CheckPermissionResult, which any function accepting a supertype of it can take.
            this.resultCallback = (Function1<CheckPermissionResult, Unit>)resultCallback;
        }
    }

    public static final class ShowSettingsDialog extends NotificationPermissionAction {
        public static final NotificationPermissionAction.ShowSettingsDialog INSTANCE = new NotificationPermissionAction.ShowSettingsDialog();
    }

    /**
     * Shown by the observer as a short toast; a null text is rejected at construction.
     */
    public static final class ShowText extends NotificationPermissionAction {
        public final String text;

        public ShowText(String text) {
            super();
            Checks.checkNotNullParameter("text", text);

            this.text = text;

        }
    }
}
