/*
 * Runs one of several deferred jobs chosen by an integer kind, casting the stored target and
 * payload to the types that job needs. Kinds 0 and 1 deliver billing results to listeners. Kinds 2
 * to 5 update screen, consent and service-connection state for measurement. Kind 6 builds the
 * upload components of a ScreenManager in a fixed order, and any other kind hands a measurement
 * event to the event manager. Callers must pair each kind with objects of the right types, or the
 * casts in run throw ClassCastException.
 */
package billing;

import android.os.RemoteException;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.internal.play_billing.j_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzq;

import java.util.ArrayList;

import common.Checks;
import measurement.AppLogger;
import measurement.AppMeasurementImpl;
import measurement.AppSession;
import measurement.ClientManager;
import measurement.ConfigHelper;
import measurement.EventManager;
import measurement.ListenerRegistry;
import measurement.ReportWriter;
import measurement.ScreenClient;
import measurement.ScreenInfo;
import measurement.ScreenManager;
import measurement.ScreenTracker;
import measurement.ServiceAccess;
import measurement.ServiceConnection;
import measurement.ServiceCore;
import measurement.SessionLogger;
import measurement.TimeTracker;
import measurement.UploadCounter;
import measurement.AppMeasurementService;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 to 6 each pick a case, and every other value, negative ones
     * included, falls to the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        // Shared flag: case 2 uses it as "reset the session" and the default branch as the consent
        // value. Both start from true and clear it when their condition fails.
        boolean z = true;
        switch (this.kind) {
            case 0:
                BillingClientImpl billingClientImpl = (BillingClientImpl) this.target;
                PurchaseResponseListener purchaseResponseListener = (PurchaseResponseListener) this.payload;
                // A report built from the codes 24 and 7 is recorded before the listener is told.
                // The listener then gets the same result with an empty purchase list.
                billingClientImpl.reporter.report(ReportFactory.create(24, 7, b_2.k));
                purchaseResponseListener.onResult(b_2.k, new ArrayList());
                return;
            case 1:
                BillingClientImpl billingClientImpl2 = (BillingClientImpl) this.target;
                BillingResult result = (BillingResult) this.payload;
                // The listener may be unset, so the result is delivered only when one exists;
                // otherwise the missing listener is logged and the result is dropped.
                if (billingClientImpl2.broadcastManager.listener != null) {
                    billingClientImpl2.broadcastManager.listener.onPurchasesUpdated(result, null);
                    return;
                } else {
                    j_2.f("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            case 2:
                AppMeasurementService appMeasurementService = (AppMeasurementService) this.target;
                String str2 = (String) this.payload;
                AppSession session = ((AppMeasurementImpl) appMeasurementService.owner).getSession();
                String str3 = session.currentScreenName;
                // A reset happens only when a different name replaces an existing one. A previous
                // "Home" with a new "Cart" resets; a previous null, or "Home" again, does not. The
                // new name is stored either way.
                if (str3 == null || str3.equals(str2)) {
                    z = false;
                }
                session.currentScreenName = str2;
                if (z) {
                    ((AppMeasurementImpl) appMeasurementService.owner).getSession().resetSession();
                    return;
                }
                return;
            case 3:
                ScreenTracker screenTracker = (ScreenTracker) this.payload;
                ScreenClient screenClient = screenTracker.client;
                // With no client attached the screen cannot be sent, so the failure is logged and
                // nothing is flushed.
                if (screenClient == null) {
                    AppLogger logger = ((AppMeasurementImpl) screenTracker.owner).logger;
                    AppMeasurementImpl.checkInitialized(logger);
                    logger.errorLog.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenInfo screenInfo = (ScreenInfo) this.target;
                    AppMeasurementImpl appMeasurementImpl = (AppMeasurementImpl) screenTracker.owner;
                    // When no ScreenInfo is given, timestamp 0 and a null name and class are sent,
                    // but the package name is still passed.
                    long j = 0;
                    String name;
                    String screenClass;
                    String packageName;
                    if (screenInfo == null) {
                        packageName = appMeasurementImpl.context.getPackageName();
                        name = null;
                        screenClass = null;
                    } else {
                        j = screenInfo.timestamp;
                        name = screenInfo.name;
                        screenClass = screenInfo.screenClass;
                        packageName = appMeasurementImpl.context.getPackageName();
                    }
                    screenClient.setCurrentScreen(j, name, screenClass, packageName);
                    // flushQueue runs only after setCurrentScreen returns. A RemoteException skips
                    // it and is logged together with the exception.
                    screenTracker.flushQueue();
                    return;
                } catch (RemoteException e) {
                    AppLogger logger2 = ((AppMeasurementImpl) screenTracker.owner).logger;
                    AppMeasurementImpl.checkInitialized(logger2);
                    logger2.errorLog.logWithValue("Failed to send current screen to the service", e);
                    return;
                }
            case 4:
                ScreenTracker screenTracker2 = (ScreenTracker) this.payload;
                ScreenClient screenClient2 = screenTracker2.client;
                if (screenClient2 == null) {
                    AppLogger logger3 = ((AppMeasurementImpl) screenTracker2.owner).logger;
                    AppMeasurementImpl.checkInitialized(logger3);
                    logger3.errorLog.log("Failed to send consent settings to service");
                    return;
                }
                try {
                    // The consent object comes from target and is checked before it reaches the
                    // client. As in case 3, flushQueue follows only a successful send.
                    Checks.checkNotNull((zzq) this.target);
                    screenClient2.setConsent((zzq) this.target);
                    screenTracker2.flushQueue();
                    return;
                } catch (RemoteException e2) {
                    AppLogger logger4 = ((AppMeasurementImpl) screenTracker2.owner).logger;
                    AppMeasurementImpl.checkInitialized(logger4);
                    logger4.errorLog.logWithValue("Failed to send consent settings to the service", e2);
                    return;
                }
            case 5:
                // Locks the connection, so clearing the connected flag and swapping the client
                // happen together with other code that synchronizes on the same object.
                synchronized (((ServiceConnection) this.payload)) {
                    ((ServiceConnection) this.payload).connected = false;
                    // The incoming client is installed only when the tracker is not already
                    // connected; otherwise it is ignored, though connected is still cleared.
                    if (!((ServiceConnection) this.payload).tracker.isConnected()) {
                        AppLogger logger5 = ((AppMeasurementImpl) ((ServiceConnection) this.payload).tracker.owner).logger;
                        AppMeasurementImpl.checkInitialized(logger5);
                        logger5.debugLog.log("Connected to service");
                        ScreenTracker screenTracker3 = ((ServiceConnection) this.payload).tracker;
                        ScreenClient screenClient3 = (ScreenClient) this.target;
                        // Old state is cleared before the new client is set; queued work is then
                        // flushed and a later flush is scheduled.
                        screenTracker3.clearState();
                        Checks.checkNotNull(screenClient3);
                        screenTracker3.client = screenClient3;
                        screenTracker3.flushQueue();
                        screenTracker3.scheduleFlush();
                    }
                }
                return;
            case 6:
                // Each component is built and has init called on it before it is stored on the
                // manager. config must already be set, because it is handed to the service access
                // object.
                ScreenManager screenManager = (ScreenManager) this.payload;
                screenManager.getExecutor().flush();
                screenManager.listeners = new ListenerRegistry(screenManager);
                SessionLogger sessionLogger = new SessionLogger(screenManager);
                sessionLogger.init();
                screenManager.sessionLogger = sessionLogger;
                ServiceAccess access = screenManager.getAccess();
                Checks.checkNotNull(screenManager.config);
                access.config = screenManager.config;
                UploadCounter uploadCounter = new UploadCounter(screenManager);
                uploadCounter.init();
                screenManager.uploadCounter = uploadCounter;
                ConfigHelper configHelper = new ConfigHelper(screenManager);
                configHelper.init();
                screenManager.configHelper = configHelper;
                ClientManager clientManager = new ClientManager(screenManager);
                clientManager.init();
                screenManager.clientManager = clientManager;
                ReportWriter reportWriter = new ReportWriter(screenManager);
                reportWriter.init();
                screenManager.reportWriter = reportWriter;
                screenManager.serviceCore = new ServiceCore(screenManager);
                // The two status counters are compared; a mismatch is logged with both values, but
                // initialization still goes on.
                if (screenManager.initStatusA != screenManager.initStatusB) {
                    screenManager.getLogger().errorLog.logWithValues(screenManager.initStatusA, screenManager.initStatusB, "Not all upload components initialized");
                }
                // The manager is marked initialized before the second executor flush and before
                // the session logger starts.
                screenManager.initialized = true;
                screenManager.getExecutor().flush();
                SessionLogger sessionLogger2 = screenManager.sessionLogger;
                ScreenManager.checkInit(sessionLogger2);
                sessionLogger2.start();
                // A value of 0 means no start time was recorded, so the current wall-clock time in
                // milliseconds becomes the start; a non-zero value is kept.
                if (screenManager.uploadCounter.timeTracker.getValue() == 0) {
                    TimeTracker timeTracker = screenManager.uploadCounter.timeTracker;
                    screenManager.getUtils().getClass();
                    timeTracker.setStart(System.currentTimeMillis());
                }
                screenManager.finishInit();
                return;
            default:
                AppMeasurementDynamiteService appMeasurementDynamiteService = (AppMeasurementDynamiteService) this.payload;
                EventManager eventManager = appMeasurementDynamiteService.a.eventManager;
                AppMeasurementImpl.checkPresent(eventManager);
                t0_2 measurementEvent = (t0_2) this.target;
                AppMeasurementImpl appMeasurementImpl2 = appMeasurementDynamiteService.a;
                // Consent counts as granted only when the flag is non-null and true; a null flag
                // is treated like false.
                if (appMeasurementImpl2.consentFlag == null || !appMeasurementImpl2.consentFlag.booleanValue()) {
                    z = false;
                }
                eventManager.handleEvent(measurementEvent, z);
                return;
        }
    }

    // Variant for callers that pass the payload before the target.
    public TaskRunnable(Object payload, Object target, int kind) {
        // Sets the same three fields as the first constructor, so a task behaves the same
        // whichever constructor built it.
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }
}
