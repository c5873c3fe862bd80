package com.zensalia.cleaner.ui.main.apps.dangerous;

import intrinsics.Checks;

import androidx.lifecycle.w_2;

import com.zensalia.cleaner.data.dto.DangerousAppInfo;
import com.zensalia.cleaner.data.dto.ScanResultsDTO;

import viewmodel.BaseViewModel;

import java.util.List;

import scan.app.ResourceProvider;
import scan.app.ScannerSource;

/**
 * Holds the scanner, the resource provider, the dangerous apps list and the package name as
 * observable data. The scan result and selected packages start null until assigned.
 */
public final class DangerousAppsViewModel extends BaseViewModel<DangerousAppsAction> {
    public final w_2<List<DangerousAppInfo>> dangerousApps;
    public final ScannerSource filesManager;
    public final w_2<String> packageNameLiveData;
    public final ResourceProvider resourceProvider;
    public ScanResultsDTO scanResult;
    public String[] selectedPackages;

    public DangerousAppsViewModel(ScannerSource scannerSource, ResourceProvider resourceProvider) {
        Checks.checkNotNullParameter("filesManager", scannerSource);
        Checks.checkNotNullParameter("resourceProvider", resourceProvider);
        this.filesManager = scannerSource;
        this.resourceProvider = resourceProvider;
        this.dangerousApps = new w_2<>();
        this.packageNameLiveData = new w_2<>();
    }
}
