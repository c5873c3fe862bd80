/*
 * Suspend call that sends scan reports built from a count, a float value and threat details,
 * completing with Unit.
 */
package app.data;

import com.zensalia.cleaner.data.dto.ScanReportThreatInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ScanReportRepository {
    Object sendScanReports(int count, float value, List<ScanReportThreatInfo> threats, Continuation<? super Unit> continuation);
}
