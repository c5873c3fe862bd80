/*
 * Defines the events the alarm-permission screen can emit, each a subclass of one abstract UiEvent
 * base. Events that carry no data are singletons in a static INSTANCE field, so one shared object
 * stands for each of them. Events that carry data are immutable holders with public final fields
 * set once in the constructor.
 */
package com.zensalia.cleaner.ui.main.alarmPermission;

import com.zensalia.cleaner.ui.main.start.ScanType;
import com.zensalia.cleaner.ui.notificationPermission.NotificationPermissionIntentParameter;

import events.UiEvent;

public abstract class AlarmPermissionEvent implements UiEvent {

    public static final class OpenSettings extends AlarmPermissionEvent {
        public static final OpenSettings INSTANCE = new OpenSettings();
    }

    public static final class NotificationPermissionRequested extends AlarmPermissionEvent {
        public final NotificationPermissionIntentParameter notificationPermissionParameter;

        public NotificationPermissionRequested(NotificationPermissionIntentParameter notificationPermissionParameter) {
            this.notificationPermissionParameter = notificationPermissionParameter;
        }
    }

    public static final class ScanRequested extends AlarmPermissionEvent {
        public final boolean enabled;
        public final ScanType scanType;

        /**
         * The arguments come in the order scanType then flag, which is the reverse of the order
         * the fields are declared in.
         */
        public ScanRequested(ScanType scanType, boolean z) {
            this.enabled = z;
            this.scanType = scanType;
        }

        /**
         * With no arguments, scanType is null and enabled is false, so code that reads scanType
         * must handle null.
         */
        public ScanRequested() {
            this(null, false);
        }
    }

    public static final class PermissionDenied extends AlarmPermissionEvent {
        public static final PermissionDenied INSTANCE = new PermissionDenied();
    }

    public static final class PermissionDismissed extends AlarmPermissionEvent {
        public static final PermissionDismissed INSTANCE = new PermissionDismissed();
    }
}
