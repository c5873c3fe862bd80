/*
 * Suspend call that saves a list of scanned apps and resumes with a ScanAppsResponse.
 */
package app.data;

import com.zensalia.cleaner.data.dto.ScannerApp;
import com.zensalia.cleaner.util.api.responses.ScanAppsResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ScanHistoryRepository {
    Object saveScanResults(List<ScannerApp> results, Continuation<? super ScanAppsResponse> continuation);
}
