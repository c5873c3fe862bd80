/*
 * UI events for the access data screen; events that carry data are classes with final fields, and
 * those without data are shared singletons reached through INSTANCE.
 */
package com.zensalia.cleaner.ui.main.acsessData;

import com.zensalia.cleaner.ui.main.start.ScanType;

import events.UiEvent;

public abstract class AccessDataEvent implements UiEvent {

    /**
     * fromAuto marks a scan that was started automatically rather than by the user.
     */
    public static final class ScanRequested extends AccessDataEvent {
        public final boolean fromAuto;

        public final ScanType scanType;

        public ScanRequested(ScanType scanType, boolean z) {
            this.fromAuto = z;
            this.scanType = scanType;
        }

        /**
         * Requests a scan with no scanType (null) and fromAuto false, so handlers must accept a
         * null scanType.
         */
        public ScanRequested() {
            this(null, false);
        }
    }

    public static final class OpenNotificationPermission extends AccessDataEvent {
        public final boolean visible;

        public OpenNotificationPermission(boolean z) { this.visible = z; }
    }

    public static final class OpenAlarmPermission extends AccessDataEvent {
        public final boolean granted;

        public OpenAlarmPermission(boolean z) {
            this.granted = z;
        }
    }
    /**
     * Events without data each expose one INSTANCE, so code should use that instance rather than
     * create new ones.
     */
    public static final class OnBackPressed extends AccessDataEvent {
        public static final OnBackPressed INSTANCE = new OnBackPressed();
    }

    public static final class OpenSettings extends AccessDataEvent {
        public static final OpenSettings INSTANCE = new OpenSettings();
    }
    public static final class OpenAppList extends AccessDataEvent {
        public static final OpenAppList INSTANCE = new OpenAppList();
    }
    public static final class OpenFeedback extends AccessDataEvent {
        public static final OpenFeedback INSTANCE = new OpenFeedback();
    }
    public static final class Dismiss extends AccessDataEvent {
        public static final Dismiss INSTANCE = new Dismiss();
    }

}
