package app.analytics.crashlytics;

import android.os.Bundle;

/**
 * Receives the events Analytics reports back.
 */
public interface EventReceiver {
    /**
     * Gets the event name together with its parameters.
     */
    void onAnalyticsEvent(String name, Bundle params);
}
