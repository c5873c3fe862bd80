package app.data;

import java.util.ArrayList;

import coroutine.SuspendContinuation;

public interface ScanHistoryRepository {
    /**
     * Raw ArrayList and continuation, so element and result types are unchecked.
     */
    Object saveScanResults(ArrayList results, SuspendContinuation continuation);
}
