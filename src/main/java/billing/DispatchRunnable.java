/*
 * Runs one of several unrelated jobs chosen by kind, with first and second holding that job's two
 * objects and cast differently in each case. Kind 0 reports b_2.k and gives it to a
 * purchase-history listener with zzai.w(); kind 1 registers app metadata; kind 2 builds a
 * conditional property from a bundle and sends it; kind 3 stores a setting in an AtomicReference
 * and wakes its waiter; kind 4 installs a connected service client; any other kind notifies a task
 * callback. A kind that does not match the stored object types fails with ClassCastException when
 * run.
 */
package billing;

import android.os.Bundle;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.w2_2;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.measurement.internal.zzq;

import java.util.concurrent.atomic.AtomicReference;

import measurement.AppMeasurementImpl;
import measurement.AppMeasurementService;
import measurement.DiagnosticsLogger;
import measurement.EventHandler;
import measurement.EventRecorder;
import measurement.ServiceClient;
import measurement.ServiceConnection;
import measurement.ServiceFlags;
import measurement.ServiceHolder;
import common.Preconditions;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Parameter order is kind, second, first, which differs from the field order, so callers must
     * pass the objects in that order.
     */
    public DispatchRunnable(int kind, Object second, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Shortcut for kind 0, where first is the billing client and second is the history listener.
     */
    public DispatchRunnable(BillingClientImpl billingClientImpl, PurchaseHistoryListener purchaseHistoryListener) {
        this.kind = 0;
        this.first = billingClientImpl;
        this.second = purchaseHistoryListener;
    }

    /**
     * Holds the connection's monitor so that clearing the connecting flag and installing the
     * client happen together. The client is installed only when the service reports it is not
     * connected; otherwise the call just clears the flag.
     */
    private void connected() {
        synchronized (((ServiceConnection) this.second)) {
            ((ServiceConnection) this.second).connecting = false;
            if (!((ServiceConnection) this.second).measurementService.isConnected()) {
                DiagnosticsLogger logger = ((AppMeasurementImpl) ((ServiceConnection) this.second).measurementService.host).logger;
                AppMeasurementImpl.checkLogger(logger);
                logger.verbose.log("Connected to remote service");
                AppMeasurementService service = ((ServiceConnection) this.second).measurementService;
                ServiceClient client = (ServiceClient) this.first;
                // The worker-thread and null checks run before service is replaced; refresh and
                // onConnected then act on the new client.
                service.checkOnWorkerThread();
                Preconditions.checkNotNull(client);
                service.service = client;
                service.refresh();
                service.onConnected();
            }
        }
    }

    /**
     * Reads the listener under the pending object's lock, so any writer that also takes that lock
     * cannot swap it between the null check and the call; with no listener, nothing is notified.
     */
    private void notifyResult() {
        synchronized (((tasks.Pending) this.second).lock) {
            tasks.Callback callback = ((tasks.Pending) this.second).listener;
            if (callback != null) {
                callback.onComplete((tasks.Task) this.first);
            }
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                BillingClientImpl bc = (BillingClientImpl) this.first;
                PurchaseHistoryListener pl = (PurchaseHistoryListener) this.second;
                EventReporter r = bc.eventReporter;
                a_2 ser = b_2.k;
                // The same b_2.k result that is logged is the one handed to the listener.
                w2_2 ev = ReportFactory.create(24, 9, ser);
                ((EventSink) r).logEvent(ev);
                pl.onPurchaseHistoryResponse(ser, zzai.w());
                return;
            case 1:
                ServiceHolder holder = (ServiceHolder) this.second;
                holder.core.ensureReady();
                holder.core.registerAppMetadata((zzq) this.first);
                return;
            case 2:
                Bundle bundle = (Bundle) this.first;
                EventHandler sh = (EventHandler) this.second;
                // The worker-thread and initialization checks, plus a non-null bundle and a
                // non-empty name, must pass before anything is built.
                sh.checkOnWorkerThread();
                sh.checkInitialized();
                Preconditions.checkNotNull(bundle);
                String s = bundle.getString("name");
                Preconditions.checkNotEmpty(s);
                // With measurement disabled, the job logs at debug level and returns without
                // sending anything.
                if (!((AppMeasurementImpl) sh.host).isEnabled()) {
                    DiagnosticsLogger logger = ((AppMeasurementImpl) sh.host).logger;
                    AppMeasurementImpl.checkLogger(logger);
                    logger.debug.log("Conditional property not cleared since app measurement is disabled");
                    return;
                }
                // Only the name comes from the bundle; the other constructor arguments of the
                // property are fixed.
                zzlc property = new zzlc(0L, null, s, "");
                zzaw resultEvent;
                try {
                    EventRecorder recorder = ((AppMeasurementImpl) sh.host).recorder;
                    AppMeasurementImpl.checkRecorder(recorder);
                    bundle.getString("app_id");
                    // createEvent builds the stored event from the expired-event name, its params
                    // and the creation time; an IllegalArgumentException from it silently drops
                    // the whole job.
                    resultEvent = recorder.createEvent(bundle.getString("expired_event_name"),
                            bundle.getBundle("expired_event_params"),
                            "",
                            bundle.getLong("creation_timestamp"),
                            true);
                } catch (IllegalArgumentException e) {
                    return;
                }
                // Times, flags and timeouts are copied straight from the bundle; Bundle's getLong
                // and getBoolean return 0 and false for absent keys, so a missing time_to_live
                // becomes 0.
                zzac resultCondProp = new zzac(bundle.getString("app_id"),
                        "",
                        property,
                        bundle.getLong("creation_timestamp"),
                        bundle.getBoolean("active"),
                        bundle.getString("trigger_event_name"),
                        null,
                        bundle.getLong("trigger_timeout"),
                        null,
                        bundle.getLong("time_to_live"),
                        resultEvent);
                ((AppMeasurementImpl) sh.host).getService().sendConditionalProperty(resultCondProp);
                return;
            case 3:
                // Synchronizes on the reference itself because notify requires holding that
                // object's monitor; the notify sits in finally so the waiter wakes even if
                // getSetting throws, and in that case the reference keeps its previous value.
                synchronized ((AtomicReference) this.first) {
                    try {
                        ((AtomicReference) this.first).set(
                                ((AppMeasurementImpl) ((EventHandler) this.second).host).config.getSetting(
                                        ((AppMeasurementImpl) ((EventHandler) this.second).host).getAppInfo().getAppId(), ServiceFlags.SETTING_FLAG));
                    } finally {
                        // wakes the thread waiting on the reference
                        ((AtomicReference) this.first).notify();
                    }
                }
                return;
            case 4:
                connected();
                return;
            // Every kind outside 0 to 4, including negative values, goes to notifyResult.
            default:
                notifyResult();
                return;
        }
    }
}
