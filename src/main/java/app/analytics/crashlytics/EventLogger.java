package app.analytics.crashlytics;

import android.os.Bundle;

/**
 * Logs an app exception event to Analytics.
 */
public interface EventLogger {
    /**
     * Only the parameters are passed; no event name goes with them.
     */
    void logAnalyticsEvent(Bundle params);
}
