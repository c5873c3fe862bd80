package com.zensalia.cleaner.ui.main.threats;

import adapters.ItemClickEvents;

import checks.Checks;

import threatitems.ThreatItem;

/**
 * Threat-screen events that are also item click events, so they can flow through the shared
 * adapter click path.
 */
public abstract class ThreatsAction extends ItemClickEvents.ItemClickEvent {

    public static final class ThreatsLoaded extends ThreatsAction {
        public final ThreatItem data;

        public ThreatsLoaded(ThreatItem data) {
            Checks.checkNotNullParameter("data", data);
            this.data = data;
        }
    }
}
