package app.data;

import coroutine.SuspendContinuation;
import core.ScannerItem;

public interface SignatureRepository {
    /**
     * Suspends until the signature lookup completes and delivers the item through the
     * continuation.
     */
    Object fetchDatabaseSignature(String name, String value, SuspendContinuation<? super ScannerItem> continuation);
}
