package app.data;

import android.app.Activity;

import com.zensalia.cleaner.common.utils.billing.BillingDataSource;
import com.zensalia.cleaner.data.PaymentState;

import kotlinx.coroutines.flow.FlowKt__ErrorsKt$catch$$inlined$unsafeFlow$1;
import kotlinx.coroutines.flow.e_2;

import coroutine.SuspendContinuation;
import flow.DataFlow;
import flow.FlowHandle;

public interface BillingRepository {
    void acknowledgePurchases();

    void endConnection();

    /**
     * Suspend-style methods return either the result or a suspension marker, delivering the value
     * later through the continuation.
     */
    Object getPaymentState(SuspendContinuation<? super PaymentState> continuation);

    DataFlow<String> observeProductPrice(String productId);

    Object queryProduct(String productId, SuspendContinuation<? super DataFlow<Integer>> continuation);

    Object checkSubscribed(SuspendContinuation<? super Boolean> continuation);

    BillingDataSource getBillingDataSource();

    FlowHandle getPurchaseFlow();

    /**
     * Purchases for one product id, exposed as a flow with error catching applied.
     */
    FlowKt__ErrorsKt$catch$$inlined$unsafeFlow$1 observePurchases(String productId);

    DataFlow<Boolean> observeProductAvailable(String productId);

    e_2 getPurchaseUpdates();

    Object isTrialAvailable(SuspendContinuation<? super Boolean> continuation);

    /**
     * Starts the purchase UI from the given activity for one product id.
     */
    void launchPurchase(Activity activity, String productId);
}
