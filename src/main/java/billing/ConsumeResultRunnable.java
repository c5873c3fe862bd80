/*
 * Delivers the fixed result b_2.k for a consume request. It first logs that result to the client's
 * event reporter under event codes 24 and 4, then gives the same result and the request's token to
 * the listener, matching the listener call made by ConsumeCallable.
 */
package billing;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.w2_2;

public final class ConsumeResultRunnable implements Runnable {
    public final BillingClientImpl client;
    public final ConsumeListener listener;
    public final ConsumeParams purchase;

    public ConsumeResultRunnable(
            BillingClientImpl client, ConsumeListener listener, ConsumeParams purchase) {
        this.client = client;
        this.listener = listener;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        BillingClientImpl bc = this.client;
        EventReporter r = bc.eventReporter;
        a_2 ser = b_2.k;
        w2_2 ev = ReportFactory.create(24, 4, ser);
        ((EventSink) r).logEvent(ev);
        String token = this.purchase.purchaseToken;
        this.listener.onConsumeResponse(ser, token);
    }
}
