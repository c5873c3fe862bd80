/*
 * Click event for the threats list: ThreatClicked carries the non-null ThreatItem that was tapped,
 * and it extends the adapter's ItemClickEvent rather than UiEvent.
 */
package com.zensalia.cleaner.ui.main.threats;

import adapter.ItemClickEvent;

import checks.Checks;

import app.ui.callbacks.ThreatItem;

public abstract class ThreatsAction extends ItemClickEvent {

    public static final class ThreatClicked extends ThreatsAction {
        public final ThreatItem data;

        public ThreatClicked(ThreatItem data) {
            Checks.checkNotNullParameter("data", data);
            this.data = data;
        }
    }
}
