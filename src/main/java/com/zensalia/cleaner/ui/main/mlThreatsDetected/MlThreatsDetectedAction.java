/*
 * Defines the two answers the ML-threats popup can send, Subscribe and Dismiss; neither carries
 * data, so one shared INSTANCE of each serves every send.
 */
package com.zensalia.cleaner.ui.main.mlThreatsDetected;

import events.UiEvent;

public abstract class MlThreatsDetectedAction implements UiEvent {

    public static final class Subscribe extends MlThreatsDetectedAction {
        public static final MlThreatsDetectedAction.Subscribe INSTANCE = new MlThreatsDetectedAction.Subscribe();
    }

    public static final class Dismiss extends MlThreatsDetectedAction {
        public static final MlThreatsDetectedAction.Dismiss  INSTANCE = new MlThreatsDetectedAction.Dismiss();
    }

}
