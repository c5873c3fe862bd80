package app.data;

import com.zensalia.cleaner.data.dto.ScanReportThreatInfo;

import java.util.List;

import coroutine.SuspendContinuation;
import core.ScannerItem;

public interface ScanReportRepository {
    /**
     * Saves a report from a count, a float value and the threat list, resolving through the
     * continuation.
     */
    Object saveScanReport(int count, float value, List<ScanReportThreatInfo> threats, SuspendContinuation<? super ScannerItem> continuation);
}
