package analytics;

import android.os.Bundle;

/**
 * Hands an event's parameters on to Analytics.
 */
public interface AnalyticsBridge {
    /**
     * Only the parameters are passed; no event name goes with them.
     */
    void logEvent(Bundle params);
}
