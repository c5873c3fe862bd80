/*
 * Defines the click event for a tapped ML threat row; it carries the row's MlThreatItem, which is
 * not null-checked.
 */
package com.zensalia.cleaner.ui.main.mlFlow.threads;

import app.ui.callbacks.MlThreatItem;

import adapter.ItemClickEvent;

public abstract class ThreatsOutcome extends ItemClickEvent {
    public static final class MlThreatClicked extends ThreatsOutcome {
        public final MlThreatItem item;

        public MlThreatClicked(MlThreatItem mlThreatItem) {
            this.item = mlThreatItem;
        }
    }
}
