/*
 * Defines the actions the dangerous-apps screen takes in. One is a loaded scan result, which is
 * not null-checked and may be null. The other is a request to remove a package, whose name must
 * not be null.
 */
package com.zensalia.cleaner.ui.main.apps.dangerous;

import checks.Checks;

import com.zensalia.cleaner.data.dto.ScanResultsDTO;

import events.UiEvent;

public abstract class DangerousAppsAction implements UiEvent {

    public static final class ScanResultsLoaded extends DangerousAppsAction {
        public final ScanResultsDTO scanResult;

        public ScanResultsLoaded(ScanResultsDTO scanResultsDTO) {
            this.scanResult = scanResultsDTO;
        }
    }

    public static final class PackageRemovalRequested extends DangerousAppsAction {
        public final String packageName;

        public PackageRemovalRequested(String str) {
            Checks.checkNotNullParameter("packageName", str);
            this.packageName = str;
        }
    }
}
