/*
 * Billing contract for the app. The methods taking a Continuation are Kotlin suspend functions and
 * answer payment state, trial and subscription questions. The flows stream a product's price,
 * availability and period type by product id, and the shared flows broadcast purchase events to
 * every collector.
 */
package app.data;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.zensalia.cleaner.common.utils.billing.BillingDataSource;
import com.zensalia.cleaner.data.PaymentState;
import com.zensalia.cleaner.data.repositories.SubscriptionPeriodType;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharedFlow;

public interface BillingRepository {
    void acknowledgePurchases();

    void endConnection();

    /**
     * Seen from Java, a suspend function returns either its result or the coroutine suspension
     * marker, so callers should invoke it from Kotlin coroutines.
     */
    Object getPaymentState(Continuation<? super PaymentState> continuation);

    Flow<String> observeProductPrice(String productId);

    /**
     * Suspends first, then resumes with a flow of trial-period integers for the product.
     */
    Object getFreeTrialPeriod(String productId, Continuation<? super Flow<Integer>> continuation);

    Object checkIfUserSubscribed(Continuation<? super Boolean> continuation);

    BillingDataSource getBillingDataSource();

    SharedFlow<Integer> getPurchaseFlow();

    Flow<SubscriptionPeriodType> getSubscriptionPeriodType(String productId);

    Flow<Boolean> observeProductAvailable(String productId);

    SharedFlow<Purchase> getPurchaseUpdates();

    Object isTrialAvailable(Continuation<? super Boolean> continuation);

    /**
     * Needs the current Activity to start the purchase for the given product id.
     */
    void launchPurchase(Activity activity, String productId);
}
