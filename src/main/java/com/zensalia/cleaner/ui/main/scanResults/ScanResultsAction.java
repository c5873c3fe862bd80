package com.zensalia.cleaner.ui.main.scanResults;

import events.UiEvent;

/**
 * Events for the scan results screen; Cancel is a singleton, the others carry a value.
 */
public abstract class ScanResultsAction implements UiEvent {

    public static final class Cancel extends ScanResultsAction {

        public static final Cancel INSTANCE = new Cancel();
    }

    public static final class ProgressChanged extends ScanResultsAction {

        public final int progress;

        public ProgressChanged(int progress) {
            this.progress = progress;
        }

    }

    public static final class LoadingChanged extends ScanResultsAction {

        public final boolean loading;

        /**
         * The no-argument form means not loading.
         */
        public LoadingChanged() {
            this(false);
        }

        public LoadingChanged(boolean loading) {
            this.loading = loading;
        }

    }

}
