/*
 * Runs one of several jobs chosen by kind, with first and second cast to the types each case
 * expects. Kind 0 reports b_2.k and gives it to a response listener; kind 2 sets or clears a
 * conditional property for an app whose metadata is found; kind 3 applies app metadata; kind 4
 * stores a config value in an AtomicReference and wakes its waiter; kind 5 schedules a
 * ServiceRunnable with the current app metadata; kind 6 installs an event interceptor; kind 7 runs
 * a continuation function into its result task. Kind 1 and every unlisted kind report a task
 * failure.
 */
package billing;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.internal.play_billing.w2_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzq;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.atomic.AtomicReference;

import measurement.AppMeasurementImpl;
import measurement.AppMeasurementService;
import measurement.EventHandler;
import measurement.ServiceCore;
import measurement.ServiceFlags;
import measurement.ServiceHolder;
import measurement.ServiceRunnable;
import common.Preconditions;

public final class MultiTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Arguments come as second, first, kind, an order that differs from DispatchRunnable and
     * TimeoutTask.
     */
    public MultiTask(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;

    }

    /**
     * Shortcut for kind 0, with the billing client as first and the response listener as second.
     */
    public MultiTask(BillingClientImpl client, ResponseListener listener) {
        this.kind = 0;
        this.first = client;
        this.second = listener;
    }

    /**
     * Under the guard's lock, takes the task's exception and passes it to the completion listener;
     * a task with no exception fails the null check instead of notifying.
     */
    private void notifyFailure() {
        synchronized (((tasks.Guarded) this.second).lock){
            tasks.Completion completion = ((tasks.Guarded) this.second).listener;
            if (completion != null) {
                Exception task = ((tasks.Task) this.first).getException();
                Preconditions.checkNotNull(task);
                completion.onFailure(task);
            }
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                BillingClientImpl bc = (BillingClientImpl) this.first;
                ResponseListener rl = (ResponseListener) this.second;
                EventReporter r = bc.eventReporter;
                a_2 ser = b_2.k;
                w2_2 ev = ReportFactory.create(24, 3, ser);
                ((EventSink) r).logEvent(ev);
                rl.onResponse(ser);
                return;
            case 2:
                ServiceHolder h = (ServiceHolder) this.second;
                h.core.ensureReady();
                zzac c = (zzac) this.first;
                // A null from c.s.g() selects clearing and anything else selects setting; on both
                // paths nothing happens when no metadata is found for app id c.q.
                if (c.s.g() == null) {
                    ServiceCore core = h.core;
                    String appId = c.q;
                    Preconditions.checkNotNull(appId);
                    zzq metadata = core.findAppMetadata(appId);
                    if (metadata != null) {
                        core.clearConditionalProperty(c, metadata);
                    }
                } else {
                    ServiceCore core = h.core;
                    String appId = c.q;
                    Preconditions.checkNotNull(appId);
                    zzq metadata = core.findAppMetadata(appId);
                    if (metadata != null) {
                        core.setConditionalProperty(c, metadata);
                    }
                }
                return;
            case 3:
                ServiceHolder holder = (ServiceHolder) this.second;
                holder.core.ensureReady();
                ServiceCore serviceCore = holder.core;
                zzq appMetadata = (zzq) this.first;
                // The worker-thread check, the ready check and a non-empty app id all gate the
                // metadata update.
                serviceCore.getScheduler().checkOnWorkerThread();
                serviceCore.checkReady();
                Preconditions.checkNotEmpty(appMetadata.q);
                serviceCore.applyAppMetadata(appMetadata);
                return;
            case 4:
                synchronized (((AtomicReference) this.first)) {
                    try {
                        ((AtomicReference) this.first).set(((AppMeasurementImpl) ((EventHandler) this.second).host).config.getValue(((AppMeasurementImpl) ((EventHandler) this.second).host).getAppInfo().getAppId(), ServiceFlags.VALUE_FLAG));
                        // break leaves the switch only after finally has notified, so this case
                        // never falls into case 5; if getValue throws, the exception still
                        // propagates after the notify.
                        break;
                    } finally {
                        // wakes the thread waiting on the reference
                        ((AtomicReference) this.first).notify();
                    }
                }
            case 5:
                AppMeasurementImpl ser2 = ((AppMeasurementDynamiteService) this.second).a;
                t0_2 callback = (t0_2) this.first;
                AppMeasurementService ams = ser2.getService();
                ams.checkOnWorkerThread();
                ams.checkInitialized();
                // App metadata is read with false as the argument, and the real work then runs as
                // a ServiceRunnable passed to execute together with the callback.
                zzq f = ams.getAppMetadata(false);
                ams.execute(new ServiceRunnable(ams, f, callback));
                return;
            case 6:
                EventHandler i = ((AppMeasurementDynamiteService) this.second).a.eventHandler;
                AppMeasurementImpl.checkEventHandler(i);
                a0_2 evInt = (a0_2) this.first;
                i.checkOnWorkerThread();
                i.checkInitialized();
                // A null interceptor is always accepted and replaces the current one; a non-null
                // interceptor is accepted only when none is set or it is the same instance,
                // otherwise checkState fails.
                if (evInt != null) {
                    a0_2 theIn = i.eventInterceptor;
                    if (evInt != theIn) {

                        boolean b = theIn == null;
                        Preconditions.checkState("EventInterceptor already set.", b);
                    }
                }
                i.eventInterceptor = evInt;
                return;
            case 7:
                // A cancelled source task cancels the result without calling the function.
                if (((tasks.Task) this.first).isCanceled()) {
                    ((tasks.Continuation) this.second).result.setCanceled();
                    return;
                }
                Object o;
                try {
                    o = ((tasks.Continuation) this.second).function.apply((tasks.Task) this.first);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        ((tasks.Continuation) this.second).result.setException((Exception) e.getCause());
                        return;
                    }
                    ((tasks.Continuation) this.second).result.setException(e);
                    return;
                } catch (Exception e2) {
                    ((tasks.Continuation) this.second).result.setException(e2);
                    return;
                }
                ((tasks.Continuation) this.second).result.setResult(o);
                return;
            // Kind 1 shares the default branch, so it and every unlisted kind call notifyFailure.
            case 1:
            default:
                notifyFailure();
                return;
        }
    }
}
