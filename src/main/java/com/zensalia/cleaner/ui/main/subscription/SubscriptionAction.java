/*
 * Events of the subscription screen: requests to open the alarm-permission,
 * notification-permission, data-access or start screens, dialogs with a title or an action button,
 * info and error texts, an acknowledgement and an Android Intent to launch. Events without data
 * share one INSTANCE.
 */
package com.zensalia.cleaner.ui.main.subscription;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import checks.Checks;

import events.UiEvent;


public abstract class SubscriptionAction implements UiEvent {

    public static final class OpenAlarmPermission extends SubscriptionAction {
        public static final OpenAlarmPermission INSTANCE = new OpenAlarmPermission();
    }

    public static final class OpenAccessData extends SubscriptionAction {
        public static final OpenAccessData INSTANCE = new OpenAccessData();
    }

    public static final class OpenStart extends SubscriptionAction {
        public static final OpenStart INSTANCE = new OpenStart();
    }

    public static final class OpenNotificationPermission extends SubscriptionAction {
        public static final OpenNotificationPermission INSTANCE = new OpenNotificationPermission();
    }

    public static final class ShowTitledDialog extends SubscriptionAction {

        public final String message;
        public final String title;

        /**
         * Only title is checked, so message may be null and a handler has to allow a dialog with
         * no body.
         */
        public ShowTitledDialog(String message, String title) {
            Checks.checkNotNullParameter("title", title);
            this.message = message;
            this.title = title;
        }

    }

    public static final class Acknowledge extends SubscriptionAction {

        public static final Acknowledge INSTANCE = new Acknowledge();

    }

    public static final class ShowActionDialog extends SubscriptionAction {

        public final String message;
        public final String buttonTitle;
        public final Function0<Unit> action;

        /**
         * message and buttonTitle are required, but action is stored unchecked and may be null; it
         * is a Kotlin callback taking no arguments and returning Unit.
         */
        public ShowActionDialog(String message, String buttonTitle, Function0<Unit> action) {
            Checks.checkNotNullParameter("message", message);
            Checks.checkNotNullParameter("buttonTitle", buttonTitle);
            this.message = message;
            this.buttonTitle = buttonTitle;
            this.action = action;
        }
    }

    public static final class ShowError extends SubscriptionAction {

        public final String message;

        public ShowError(String message) {
            Checks.checkNotNullParameter("message", message);
            this.message = message;
        }

    }

    public static final class ShowInfo extends SubscriptionAction {

        public final String message;

        public ShowInfo(String message) {
            Checks.checkNotNullParameter("message", message);
            this.message = message;
        }

    }

    public static final class OpenIntent extends SubscriptionAction {

        public final Intent intent;

        /**
         * The intent is stored without a null check.
         */
        public OpenIntent(Intent intent) {
            this.intent = intent;
        }

    }

}
