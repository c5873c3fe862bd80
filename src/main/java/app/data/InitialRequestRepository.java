package app.data;

import com.zensalia.cleaner.data.dto.DatabaseUrlSignatureResponse;
import com.zensalia.cleaner.data.dto.InitialRequestResponse;

import java.util.ArrayList;
import java.util.List;

import coroutine.SuspendContinuation;
import core.ScannerItem;

public interface InitialRequestRepository {
    /**
     * Suspending calls resolve through the continuation rather than the return value when they
     * suspend.
     */
    Object fetchInitialRequest(String value, SuspendContinuation<? super InitialRequestResponse> continuation);

    Object updateDatabase(String value, SuspendContinuation<? super ScannerItem> continuation);

    Object saveSignatureUrls(List<DatabaseUrlSignatureResponse> signatures, SuspendContinuation<? super ScannerItem> continuation);

    /**
     * The two pending getters return raw lists synchronously, with element types unchecked.
     */
    ArrayList getPendingSignatures();

    ArrayList getPendingRequests();
}
