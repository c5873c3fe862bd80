/*
 * Holds state for the dangerous-apps screen. It keeps the scanner source and resource provider it
 * is built with, a LiveData for the shown app list, one for a package name, and mutable
 * scan-result and selected-package fields. The constructor rejects null dependencies and creates
 * both LiveData holders with no value. scanResult and selectedPackages stay null until they are
 * assigned.
 */
package com.zensalia.cleaner.ui.main.apps.dangerous;

import checks.Checks;

import androidx.lifecycle.MutableLiveData;

import com.zensalia.cleaner.data.dto.DangerousAppInfo;
import com.zensalia.cleaner.data.dto.ScanResultsDTO;

import base.BaseViewModel;

import java.util.List;

import scan.app.ResourceProvider;
import scan.app.ScannerSource;

public final class DangerousAppsViewModel extends BaseViewModel<DangerousAppsAction> {
    public final MutableLiveData<List<DangerousAppInfo>> dangerousApps;
    public final ScannerSource filesManager;
    public final MutableLiveData<String> packageNameLiveData;
    public final ResourceProvider resourceProvider;
    public ScanResultsDTO scanResult;
    public String[] selectedPackages;

    public DangerousAppsViewModel(ScannerSource scannerSource, ResourceProvider resourceProvider) {
        Checks.checkNotNullParameter("filesManager", scannerSource);
        Checks.checkNotNullParameter("resourceProvider", resourceProvider);
        this.filesManager = scannerSource;
        this.resourceProvider = resourceProvider;
        this.dangerousApps = new MutableLiveData<>();
        this.packageNameLiveData = new MutableLiveData<>();
    }
}
