/*
 * Events of the start screen, each a subclass of StartAction. Events without data share a single
 * INSTANCE, while the rest carry a scan type, a loading flag, a message, scan results or
 * ThreatsArgs for the threats screen. Apart from ScanTypeSelected, each constructor that takes an
 * object checks it for null before storing it, so handlers can read those fields without testing
 * them.
 */
package com.zensalia.cleaner.ui.main.start;

import checks.Checks;

import com.zensalia.cleaner.data.dto.DangerousAppInfo;
import com.zensalia.cleaner.data.dto.ScanResultsDTO;
import com.zensalia.cleaner.ui.main.threats.ThreatsArgs;

import events.UiEvent;

import java.util.List;

public abstract class StartAction implements UiEvent {

    public static final class ScanTypeSelected extends StartAction {
        public final ScanType scanType;

        /**
         * scanType is stored without a null check, unlike the object fields of the other events.
         */
        public ScanTypeSelected(ScanType scanType) {
            this.scanType = scanType;
        }
    }

    public static final class Stop extends StartAction {

        public static final Stop INSTANCE = new Stop();

    }

    public static final class Reset extends StartAction {

        public final boolean dismissed;

        /**
         * Reset has no constructor that takes a value, so every Reset carries dismissed as false.
         */
        public Reset() {
            dismissed = false;
        }

    }

    public static final class Finish extends StartAction {

        public static final Finish INSTANCE = new Finish();

    }

    public static final class OpenSettings extends StartAction {

        public static final OpenSettings INSTANCE = new OpenSettings();

    }

    public static final class Refresh extends StartAction {

        public static final Refresh INSTANCE = new Refresh();

    }

    public static final class Back extends StartAction {

        public static final Back INSTANCE = new Back();

    }

    public static final class OpenThreats extends StartAction {

        /**
         * Holds the whole ThreatsArgs bundle, with the threats, scan results and dangerous apps,
         * that the threats screen is opened with.
         */
        public final ThreatsArgs threats;

        public OpenThreats(ThreatsArgs threats) {
            Checks.checkNotNullParameter("threats", threats);
            this.threats = threats;
        }
    }

    public static final class Rescan extends StartAction {

        public static final Rescan INSTANCE = new Rescan();

    }

    public static final class SetLoading extends StartAction {

        public final boolean loading;

        public SetLoading(boolean loading) {
            this.loading = loading;
        }
    }

    public static final class ShowMessage extends StartAction {

        public final String message;

        public ShowMessage(String message) {
            Checks.checkNotNullParameter("message", message);
            this.message = message;
        }

    }

    public static final class ShowResults extends StartAction {

        public final List<DangerousAppInfo> apps;
        public final ScanResultsDTO scanResults;

        /**
         * Pairs the dangerous apps with the scan results they came from; both must be non-null.
         */
        public ShowResults(List<DangerousAppInfo> apps, ScanResultsDTO scanResults) {
            Checks.checkNotNullParameter("apps", apps);
            Checks.checkNotNullParameter("scanResults", scanResults);
            this.apps = apps;
            this.scanResults = scanResults;
        }
    }

    public static final class NavigateToThreats extends StartAction {

        /**
         * Carries the same kind of ThreatsArgs payload as OpenThreats, checked for null in the
         * same way.
         */
        public final ThreatsArgs threats;

        public NavigateToThreats(ThreatsArgs threats) {
            Checks.checkNotNullParameter("threats", threats);
            this.threats = threats;
        }

    }

    public static final class ShowScanResult extends StartAction {

        public final ScanResultsDTO result;

        public ShowScanResult(ScanResultsDTO result) {
            Checks.checkNotNullParameter("result", result);
            this.result = result;
        }

    }
}
