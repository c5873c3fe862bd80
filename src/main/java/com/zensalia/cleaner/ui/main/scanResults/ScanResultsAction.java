/*
 * Events the scan-results screen emits: opening the subscription, showing the ML-threats popup
 * with a count of threats, and changes to the loading state.
 */
package com.zensalia.cleaner.ui.main.scanResults;

import events.UiEvent;

public abstract class ScanResultsAction implements UiEvent {

    public static final class OpenSubscription extends ScanResultsAction {

        public static final OpenSubscription INSTANCE = new OpenSubscription();
    }

    public static final class ShowMlThreatsDetected extends ScanResultsAction {

        /**
         * The number of ML threats the popup should report; any int is accepted.
         */
        public final int mlThreatsAmount;

        public ShowMlThreatsDetected(int mlThreatsAmount) {
            this.mlThreatsAmount = mlThreatsAmount;
        }

    }

    public static final class LoadingChanged extends ScanResultsAction {

        public final boolean loading;

        /**
         * A LoadingChanged made with no argument means loading is off.
         */
        public LoadingChanged() {
            this(false);
        }

        public LoadingChanged(boolean loading) {
            this.loading = loading;
        }

    }

}
