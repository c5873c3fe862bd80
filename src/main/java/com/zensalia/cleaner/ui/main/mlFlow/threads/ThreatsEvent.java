/*
 * Lists the events the ML threats screen sends to its fragment, each a ThreatsEvent subclass. They
 * cover dialogs, messages, toasts, navigation to scan results, access data or subscription, going
 * back, scanning again, showing an Intent, and acting on a package. Events with no data are
 * singletons in a static instance field, which the observer compares with Checks.areEqual. Data
 * events are immutable holders whose string fields are null-checked, while the scan result, intent
 * and confirm callback may be null.
 */
package com.zensalia.cleaner.ui.main.mlFlow.threads;

import checks.Checks;

import android.content.Intent;

import com.zensalia.cleaner.data.dto.ScanResultsDTO;

import events.UiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ThreatsEvent implements UiEvent {

    public static final class ShowChoiceDialog extends ThreatsEvent {
        public final String message;
        public final String negativeButtonTitle;
        public final String positiveButtonTitle;

        public ShowChoiceDialog(String str, String str2, String str3) {
            Checks.checkNotNullParameter("message", str);
            Checks.checkNotNullParameter("positiveButtonTitle", str2);
            Checks.checkNotNullParameter("negativeButtonTitle", str3);
            this.message = str;
            this.positiveButtonTitle = str2;
            this.negativeButtonTitle = str3;
        }
    }

    public static final class ShowConfirmDialog extends ThreatsEvent {
        /**
         * This field is not null-checked; the observer wraps it in a ButtonClickListener for the
         * dialog's only button.
         */
        public final Function0<Unit> callback;
        public final String buttonTitle;
        public final String message;

        public ShowConfirmDialog(String str, String str2, Function0<Unit> actionCallback) {
            Checks.checkNotNullParameter("message", str);
            Checks.checkNotNullParameter("buttonTitle", str2);
            this.message = str;
            this.buttonTitle = str2;
            this.callback = actionCallback;
        }
    }

    public static final class OpenApp extends ThreatsEvent {
        /**
         * The observer passes this name to appUninstaller.startUninstall.
         */
        public final String packageName;

        public OpenApp(String str) {
            Checks.checkNotNullParameter("packageName", str);
            this.packageName = str;
        }
    }

    public static final class ShowMessage extends ThreatsEvent {
        /**
         * Shown with the fragment's showMessage, whereas ShowToast goes to showToast.
         */
        public final String message;

        public ShowMessage(String str) {
            Checks.checkNotNullParameter("message", str);
            this.message = str;
        }
    }

    public static final class ShowToast extends ThreatsEvent {
        public final String message;

        public ShowToast(String str) {
            Checks.checkNotNullParameter("message", str);
            this.message = str;
        }
    }

    public static final class ShowScanResult extends ThreatsEvent {
        public final ScanResultsDTO scanResult;

        public ShowScanResult(ScanResultsDTO scanResultsDTO) {
            this.scanResult = scanResultsDTO;
        }
    }

    public static final class ShowIntent extends ThreatsEvent {
        public final Intent intent;

        public ShowIntent(Intent intent) {
            this.intent = intent;
        }
    }

    public static final class ShowSubscription extends ThreatsEvent {
        /**
         * In the observer this navigates to the access-data screen, while ShowUpgrade opens the
         * subscription screen.
         */
        public static final ShowSubscription instance = new ShowSubscription();
    }

    public static final class ShowUpgrade extends ThreatsEvent {
        public static final ShowUpgrade instance = new ShowUpgrade();
    }

    public static final class ShowBack extends ThreatsEvent {
        /**
         * The observer runs the fragment's action callback, if one is set.
         */
        public static final ShowBack instance = new ShowBack();
    }

    /**
     * The observer handles this by popping the navigation back stack.
     */
    public static final class ScanAgain extends ThreatsEvent {
        public static final ScanAgain instance = new ScanAgain();
    }
}
