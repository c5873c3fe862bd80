/*
 * Holds the state of the threats screen and decides what happens as threats are removed.
 * removeFile deletes a file threat or asks the view to uninstall an APK, counting each removal,
 * and removeThreat drops an item from threatsLiveData. Once that list is empty or absent,
 * emitResults writes the counters into scanResults and sends either a summary or a no-threats
 * event. scanResults and dangerousAppByPackageName must be assigned before emitResults runs, or it
 * throws.
 */
package com.zensalia.cleaner.ui.main.threats;

import androidx.lifecycle.MutableLiveData;

import app.ui.callbacks.ThreatItem;

import checks.Checks;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.data.dto.DangerousAppInfo;
import com.zensalia.cleaner.data.dto.ScanResultsDTO;
import com.zensalia.cleaner.data.dto.ScannerFile;
import com.zensalia.cleaner.data.dto.ScannerFileType;
import com.zensalia.cleaner.data.repositories.PreferencesRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import logging.AppLogger;

import scan.app.AppUninstaller;
import scan.app.NotificationFactory;
import scan.app.ResourceProvider;
import scan.app.ScannerSource;

import permissions.AlarmPermissionStates;

import base.BaseViewModel;

import kotlin.text.StringsKt;

public final class ThreatsViewModel extends BaseViewModel<ThreatsEvent> {

    /**
     * These three counters are copied into scanResults by emitResults; removeFile adds one to
     * threatsRemoved for each removal it counts.
     */
    public int threatsDetected;
    public int threatsRemoved;
    public int threatsSkipped;
    public ScanResultsDTO scanResults;
    /**
     * Keyed by package name and kept in insertion order, so the summary lists apps in the order
     * they were added; an empty map makes emitResults report no threats.
     */
    public LinkedHashMap<String, DangerousAppInfo> dangerousAppByPackageName;
    public final ResourceProvider resourceProvider;
    public final AppUninstaller removeFileManager;
    public final AlarmPermissionStates states;
    public final NotificationFactory notificationHelper;
    public final PreferencesRepository preferencesRepository;
    public final ScannerSource filesManager;
    public final MutableLiveData<String> messageEvents;
    public final MutableLiveData<String> messages;
    public final MutableLiveData<List<ThreatItem>> threatsLiveData;

    public ThreatsViewModel(
            ResourceProvider resourceProvider, AppUninstaller removeFileManager,
            AlarmPermissionStates states, NotificationFactory notificationHelper,
            PreferencesRepository preferencesRepository, ScannerSource filesManager
    ) {
        Checks.checkNotNullParameter("resourceProvider", resourceProvider);
        Checks.checkNotNullParameter("removeFileManager", removeFileManager);
        Checks.checkNotNullParameter("states", states);
        Checks.checkNotNullParameter("notificationHelper", notificationHelper);
        Checks.checkNotNullParameter("preferencesRepository", preferencesRepository);
        Checks.checkNotNullParameter("filesManager", filesManager);
        this.resourceProvider = resourceProvider;
        this.removeFileManager = removeFileManager;
        this.states = states;
        this.notificationHelper = notificationHelper;
        this.preferencesRepository = preferencesRepository;
        this.filesManager = filesManager;
        // messageEvents and messages are the same LiveData object, so a value set through either
        // one reaches the observers of both.
        MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
        messageEvents = mutableLiveData;
        messages = mutableLiveData;
        threatsLiveData = new MutableLiveData<>();
    }

    public final void removeThreat(ThreatItem threatItem) {
        ArrayList<ThreatItem> arrayList;
        MutableLiveData<List<ThreatItem>> liveData = threatsLiveData;
        // Works on a copy, so observers receive a new list instance rather than a changed version
        // of the one they already hold.
        List<ThreatItem> value = liveData.getValue();
        if (value != null) {
            arrayList = new ArrayList<>(value);
        } else {
            arrayList = null;
        }
        if (arrayList != null) {
            // remove uses equals and drops only the first match; an item not in the list leaves
            // the copy unchanged, but the copy is still published.
            arrayList.remove(threatItem);
            liveData.setValue(arrayList);
        }
        // Once no threats are left, the results are reported
        boolean onRemoved = arrayList == null || arrayList.isEmpty();
        if (onRemoved) {
            emitResults();
        }
    }

    public final void emitResults() {
        ScanResultsDTO scanResults;
        scanResults = this.scanResults;
        if (scanResults == null) {
            Checks.throwUninitializedPropertyAccessException("scanResults");
            throw null;
        }
        // The counters overwrite whatever counts scanResults held before.
        scanResults.setThreatsDetectedAmount(threatsDetected);
        ScanResultsDTO scanResults2 = this.scanResults;
        if (scanResults2 == null) {
            Checks.throwUninitializedPropertyAccessException("scanResults");
            throw null;
        }
        scanResults2.setThreatsSkippedAmount(threatsSkipped);
        ScanResultsDTO scanResults3 = this.scanResults;
        if (scanResults3 == null) {
            Checks.throwUninitializedPropertyAccessException("scanResults");
            throw null;
        }
        scanResults3.setThreatsRemovedAmount(threatsRemoved);
        LinkedHashMap<String, DangerousAppInfo> linkedHashMap = this.dangerousAppByPackageName;
        if (linkedHashMap == null) {
            Checks.throwUninitializedPropertyAccessException("dangerousAppByPackageName");
            throw null;
        }
        ThreatsEvent event;
        if (!linkedHashMap.isEmpty()) {
            LinkedHashMap<String, DangerousAppInfo> linkedHashMap2 = this.dangerousAppByPackageName;
            if (linkedHashMap2 == null) {
                Checks.throwUninitializedPropertyAccessException("dangerousAppByPackageName");
                throw null;
            }
            // Copies the map's values in insertion order, so the event's list does not change when
            // the map changes later.
            List<DangerousAppInfo> apps = new ArrayList<>(linkedHashMap2.values());
            long startTime = System.currentTimeMillis();
            // A missing list is treated as empty, which yields no skipped apps.
            List<ThreatItem> value = threatsLiveData.getValue();
            if (value == null) {
                value = CollectionsKt.emptyList();
            }
            // APK threats still in the list were skipped by the user
            Iterable collection = value;
            Collection arrayList = new ArrayList();
            Collection apkThreats = arrayList;
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                ThreatItem thatItem = (ThreatItem)next;
                // Only APK items count, so file threats still in the list are not reported as
                // skipped.
                boolean isApk = thatItem.data.getType() == ScannerFileType.APK;
                if (((isApk ? 1 : 0) != 0)) {
                    apkThreats.add(thatItem);
                }
            }
            ArrayList arrayList8 = (ArrayList)apkThreats;
            // Maps each APK item to its package name in order; two APK items left give two names.
            int capacity = arrayList8.size();
            ArrayList arrayList3 = new ArrayList(capacity);
            Iterator it2 = ((List)arrayList8).iterator();
            while (it2.hasNext()) {
                Object item = it2.next();
                CharSequence apkPackageName = ((ThreatItem) item).data.getApkPackageName();
                arrayList3.add(apkPackageName);
            }
            ArrayList<String> list = arrayList3;


            // The elapsed time is divided by 1000 with integer division, so the log shows whole
            // seconds and any run under a second shows 0.
            long executeTimeMs = System.currentTimeMillis() - startTime;
            AppLogger.INSTANCE.log("getSkippedApps() apps: " + list.size() + " execute: " + executeTimeMs / 1000);
            ScanResultsDTO scanResults5 = this.scanResults;
            if (scanResults5 == null) {
                Checks.throwUninitializedPropertyAccessException("scanResults");
                throw null;
            }

            event = new ThreatsEvent.ShowSummary(apps, list, scanResults5);

        } else {
            ScanResultsDTO scanResults5 = this.scanResults;
            if (scanResults5 == null) {
                Checks.throwUninitializedPropertyAccessException("scanResults");
                throw null;
            }
            event = new ThreatsEvent.ShowNoThreats(scanResults5);
        }
        // Exactly one event is sent per call: ShowSummary with the apps, the skipped package names
        // and scanResults, or ShowNoThreats.
        sendAction(event);
    }

    // Deletes a threat file, or asks to uninstall an APK's package; counts it as removed
    public final boolean removeFile(ScannerFile scannerFile) {
        boolean success;
        // A null type would make the switch throw NullPointerException.
        ScannerFileType type = scannerFile.getType();
        switch (type) {
            case APK: {
                String packageName = scannerFile.getApkPackageName();
                // A blank package name sends nothing, but the method still reaches the counter; a
                // non-blank one only asks the view to uninstall, so counting does not wait for the
                // uninstall to finish.
                if (!StringsKt.isBlank(packageName)) {
                    sendAction(new ThreatsEvent.RemoveApp(packageName));
                }
                break;
            }
            case EXTERNAL_FILE:
            case ROOT:
            case INTERNAL_FILE:
                // A file that is already gone returns true without adding to threatsRemoved.
                if (!scannerFile.getFile().exists()) {
                    return true;
                }
                // If the delete fails, an error text from resources is sent and false is returned,
                // leaving the counter unchanged.
                success = removeFileManager.deleteFile(scannerFile.getFile());
                if (!success) {
                    String message = resourceProvider.getString(R.string.threats_unable_to_remove_file);
                    sendAction(new ThreatsEvent.ShowError(message));
                    return false;
                }
                break;
            default:
                break;
        }
        // Reached after an APK request, a successful delete or an unlisted type, and each adds
        // exactly one.
        threatsRemoved++;
        return true;
    }

}
