/*
 * Contract for the startup request. Suspend calls fetch the initial response, update the database
 * and save signature URLs, while pending subscription items are read and the user id is set
 * without suspending.
 */
package app.data;

import com.zensalia.cleaner.data.dto.DatabaseUrlSignatureResponse;
import com.zensalia.cleaner.data.dto.InitialRequestResponse;
import com.zensalia.cleaner.data.dto.SubscriptionItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface InitialRequestRepository {
    /**
     * Suspends until the InitialRequestResponse for the given value is available.
     */
    Object fetchInitialRequest(String value, Continuation<? super InitialRequestResponse> continuation);

    Object updateDatabase(String value, Continuation<? super Unit> continuation);

    /**
     * Completes with Unit once the given signature URL responses are saved.
     */
    Object saveSignatureUrls(List<DatabaseUrlSignatureResponse> signatures, Continuation<? super Unit> continuation);

    /**
     * The two pending getters return their lists synchronously.
     */
    List<SubscriptionItem> getPendingSignatures();

    List<SubscriptionItem> getPendingRequests();

    void setUserId(String uuid);
}
