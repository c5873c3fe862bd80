/*
 * Sends an "_ae" analytics event and makes the calling thread wait until the same event comes back
 * through the listener callback, or until 500 units of the given time unit pass. logAnalyticsEvent
 * creates a one-shot latch, hands the params to the bridge and then waits on that latch.
 * onAnalyticsEvent counts the latch down when an "_ae" event arrives while a wait is open. The
 * lock makes callers take turns, so at most one latch is in use at a time.
 */
package app.analytics.crashlytics;

import app.support.AppUtils;

import analytics.AnalyticsBridge;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class CrashlyticsAnalyticsListener implements EventLogger, EventReceiver {
    public final TimeUnit timeUnit;
    public final AnalyticsBridge analyticsConnector;
    /**
     * Held for the whole send-and-wait sequence, so a second caller waits until the first has
     * finished and cleared its latch.
     */
    public final Object lock = new Object();
    /**
     * Non-null only while logAnalyticsEvent is waiting. Outside that window, callbacks are
     * ignored.
     */
    public CountDownLatch latch;

    public CrashlyticsAnalyticsListener(AnalyticsBridge analyticsConnector, TimeUnit timeUnit) {
        this.analyticsConnector = analyticsConnector;
        this.timeUnit = timeUnit;
    }

    @Override
    public final void onAnalyticsEvent(String name, Bundle params) {
        // The field is read once into a local, so a reset to null by the waiting thread between
        // the check and countDown cannot cause a null dereference.
        CountDownLatch latch = this.latch;
        if (latch != null && "_ae".equals(name)) {
            latch.countDown();
        }
    }

    @Override
    public final void logAnalyticsEvent(Bundle params) {
        Object lock = this.lock;
        synchronized(lock) {
            AppUtils logger = AppUtils.instance;
            logger.logVerbose("Logging event _ae to Firebase " + "Analytics with params " + params);
            // The latch is created before logEvent, so a callback that fires during logEvent
            // itself is still counted.
            this.latch = new CountDownLatch(1);
            this.analyticsConnector.logEvent(params);
            logger.logVerbose("Awaiting app exception callback from Analytics...");
            try {
                // With TimeUnit.MILLISECONDS this is a half-second wait. A false result means the
                // timeout passed without a callback.
                if (this.latch.await(500, this.timeUnit)) {
                    logger.logVerbose("App exception callback received from Analytics listener.");
                } else {
                    logger.logWarning("Timeout exceeded while awaiting app exception callback from Analytics listener.", null);
                }
            } catch (InterruptedException e) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", (Throwable)null);
            }
            // Clearing the latch makes any late "_ae" callback a no-op until the next call.
            this.latch = null;
        }
    }
}
