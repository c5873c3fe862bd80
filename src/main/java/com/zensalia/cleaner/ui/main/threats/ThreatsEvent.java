/*
 * Events the threats screen model sends to its view: uninstall a package, show an error or a
 * message, go back, remove everything, and finish with either a summary of the remaining apps and
 * skipped packages or a no-threats result. Events without data share a single INSTANCE.
 */
package com.zensalia.cleaner.ui.main.threats;

import checks.Checks;

import com.zensalia.cleaner.data.dto.DangerousAppInfo;
import com.zensalia.cleaner.data.dto.ScanResultsDTO;

import events.UiEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class ThreatsEvent implements UiEvent {

    public static final class RemoveApp extends ThreatsEvent {

        public final String packageName;

        /**
         * packageName is required; ThreatsViewModel sends this event only for an APK whose package
         * name is not blank.
         */
        public RemoveApp(String packageName) {
            Checks.checkNotNullParameter("packageName", packageName);
            this.packageName = packageName;
        }

    }

    public static final class ShowNoThreats extends ThreatsEvent {

        public final ScanResultsDTO scanResults;

        /**
         * scanResults is not null-checked here; ThreatsViewModel passes its own scanResults only
         * after confirming it is set.
         */
        public ShowNoThreats(ScanResultsDTO scanResults) {
            this.scanResults = scanResults;
        }

    }

    public static final class NavigateBack extends ThreatsEvent {

        public static final NavigateBack INSTANCE = new NavigateBack();

    }

    public static final class ShowError extends ThreatsEvent {

        public final String message;

        public ShowError(String message) {
            Checks.checkNotNullParameter("message", message);
            this.message = message;
        }

    }

    public static final class RemoveAll extends ThreatsEvent {

        public static final RemoveAll INSTANCE = new RemoveAll();

    }

    public static final class ShowMessage extends ThreatsEvent {

        public final String message;

        public ShowMessage(String message) {
            Checks.checkNotNullParameter("message", message);
            this.message = message;
        }

    }

    public static final class ShowSummary extends ThreatsEvent {

        public final List<DangerousAppInfo> apps;
        public final List<String> skippedApps;
        public final ScanResultsDTO scanResults;

        /**
         * Only apps is null-checked; skippedApps holds the package names of APK items still left
         * in the list.
         */
        public ShowSummary(List<DangerousAppInfo> apps, ArrayList<String> skippedApps, ScanResultsDTO scanResults) {
            Checks.checkNotNullParameter("apps", apps);
            this.apps = apps;
            this.skippedApps = skippedApps;
            this.scanResults = scanResults;
        }

    }

}
