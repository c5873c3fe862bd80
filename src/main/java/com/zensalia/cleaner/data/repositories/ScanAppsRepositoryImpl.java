/*
 * Stores scan results by sending a list of ScannerApp to the backend through scanApps, run through
 * doInIO, and hands the ScanAppsResponse back through the caller's continuation.
 */
package com.zensalia.cleaner.data.repositories;

import api.ReferrerApi;

import checks.Checks;

import com.zensalia.cleaner.common.utils.UtilsKt;

import com.zensalia.cleaner.data.dto.ScannerApp;
import com.zensalia.cleaner.util.api.responses.ScanAppsResponse;

import kotlin.coroutines.Continuation;

import app.data.ScanHistoryRepository;

import java.util.List;

public final class ScanAppsRepositoryImpl implements ScanHistoryRepository {

    public final ReferrerApi api;
    public final PreferencesRepository preferences;

    public ScanAppsRepositoryImpl(ReferrerApi api, PreferencesRepository preferences) {
        // Both dependencies are checked at construction so that a null fails here rather than
        // later inside the background call.
        Checks.checkParameterNotNull("api", api);
        Checks.checkParameterNotNull("preferences", preferences);
        this.api = api;
        this.preferences = preferences;
    }

    @Override
    public final Object saveScanResults(List<ScannerApp> items, Continuation<? super ScanAppsResponse> suspendContinuation) {
        // The lambda ignores its scope and passes the stored api and preferences along with items;
        // the Object result and the Continuation follow the Kotlin suspend calling shape.
        return UtilsKt.doInIO((scope, continuation) -> ScanAppsRepositoryImplKt.scanApps(api, preferences, items, continuation), suspendContinuation);
    }
}
