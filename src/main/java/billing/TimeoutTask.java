/*
 * Runs one of three jobs chosen by kind. Kind 0 cancels a future that is still running and then
 * runs an optional follow-up; kind 1 sends app launch data through the connected service client,
 * then calls dispatch and refresh on the service; any other kind passes a task's result to a
 * success listener under the holder's lock.
 */
package billing;

import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.j_2;
import com.google.android.gms.measurement.internal.zzq;

import java.util.concurrent.Future;

import measurement.AppMeasurementService;
import measurement.AppMeasurementImpl;
import measurement.DiagnosticsLogger;
import measurement.ServiceClient;
import common.Preconditions;

public final class TimeoutTask implements Runnable {
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * Order is kind, second, first, matching DispatchRunnable but not MultiTask.
     */
    public TimeoutTask(int kind, Object second, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Shortcut for kind 0: first is the future to watch and second is a runnable, possibly null,
     * to run after cancelling it.
     */
    public TimeoutTask(Future future, Runnable onTimeout) {
        this.kind = 0;
        this.first = future;
        this.second = onTimeout;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            Future future = (Future) this.first;
            // A future that is finished or already cancelled is left alone, so scheduling this
            // after the work completes does nothing.
            if (future.isDone() || future.isCancelled()) {
                return;
            }
            Runnable location = (Runnable) this.second;
            // cancel(true) may interrupt the running task; the follow-up runs whether or not the
            // cancel succeeded.
            future.cancel(true);
            j_2.f("BillingClient", "Async task is taking too long, cancel it!");
            if (location != null) {
                location.run();
            }
        } else if (kind == 1) {
            AppMeasurementService ams = (AppMeasurementService) this.second;
            ServiceClient client = ams.service;
            // With no connected client, the launch data is logged as discarded and nothing else
            // runs.
            if (client == null) {
                DiagnosticsLogger logger = ((AppMeasurementImpl) ams.host).logger;
                AppMeasurementImpl.checkLogger(logger);
                logger.error.log("Discarding data. Failed to send app launch");
                return;
            }
            try {
                zzq f = (zzq) this.first;
                Preconditions.checkNotNull(f);
                // Recording, dispatch and refresh happen only after sendAppLaunch returns; a
                // RemoteException is logged and skips whatever steps follow the call that threw
                // it.
                client.sendAppLaunch(f);
                ((AppMeasurementImpl) ams.host).getLaunchTracker().recordLaunch();
                ams.dispatch(client, null, (zzq) this.first);
                ams.refresh();

            } catch(RemoteException e) {
                DiagnosticsLogger logger = ((AppMeasurementImpl) ams.host).logger;
                AppMeasurementImpl.checkLogger(logger);
                logger.error.log("Failed to send app launch to the service", e);
                return;
            }
        } else {
            // getResult is read under the holder's lock and only when a listener is present.
            synchronized (((tasks.Holder) this.second).lock) {
                tasks.Listener listener = ((tasks.Holder) this.second).listener;
                if (listener != null) {
                    listener.onSuccess(((tasks.Task) this.first).getResult());
                }
            }
        }
    }
}
