/*
 * Defines the fixed set of UI events the protection popup can emit. Each case is a stateless
 * singleton, so handlers match it against INSTANCE.
 */
package com.zensalia.cleaner.ui.main.turnOnOffProtectionPopup;

public abstract class TurnOnOffProtectionAction implements events.UiEvent {

    public static final class Idle extends TurnOnOffProtectionAction {
        public static final TurnOnOffProtectionAction.Idle INSTANCE = new TurnOnOffProtectionAction.Idle();
    }

    public static final class Stopped extends TurnOnOffProtectionAction {
        public static final TurnOnOffProtectionAction.Stopped INSTANCE = new TurnOnOffProtectionAction.Stopped();
    }

    /**
     * Sent when file access is missing; this check comes before the alarm check.
     */
    public static final class ProtectionUnavailable extends TurnOnOffProtectionAction {
        public static final TurnOnOffProtectionAction.ProtectionUnavailable INSTANCE = new TurnOnOffProtectionAction.ProtectionUnavailable();
    }

    /**
     * Sent when file access is granted but alarm permission is not.
     */
    public static final class ProtectionNotGranted extends TurnOnOffProtectionAction {
        public static final TurnOnOffProtectionAction.ProtectionNotGranted INSTANCE = new TurnOnOffProtectionAction.ProtectionNotGranted();
    }

    /**
     * Sent when file and alarm access are granted but notification permission is not.
     */
    public static final class ReadyToStart extends TurnOnOffProtectionAction {
        public static final TurnOnOffProtectionAction.ReadyToStart INSTANCE = new TurnOnOffProtectionAction.ReadyToStart();
    }
}
