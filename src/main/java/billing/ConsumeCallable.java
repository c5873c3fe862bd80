/*
 * Consumes one purchase, identified by its token, through the client's service binding and passes
 * the outcome to the listener as a result built by b_2.a from the response code and debug message.
 * When the client supports extra parameters, the Bundle-based call is used and RESPONSE_CODE is
 * read from the reply; otherwise the int-returning call is used with an empty debug message. A
 * non-zero code or any exception is also logged to the client's event reporter before the listener
 * runs.
 */
package billing;

import android.os.Bundle;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.j_2;
import com.google.android.gms.internal.play_billing.w2_2;
import com.google.android.gms.internal.play_billing.x3_2;

import java.util.concurrent.Callable;

/**
 * Meant to run on an executor; call always returns null, so the outcome reaches the caller only
 * through the listener.
 */
public final class ConsumeCallable implements Callable {
    public final BillingClientImpl client;
    public final ConsumeParams purchase;
    public final ConsumeListener listener;

    public ConsumeCallable(
            BillingClientImpl client, ConsumeListener listener, ConsumeParams purchase) {
        this.client = client;
        this.purchase = purchase;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        BillingClientImpl target = this.client;
        ConsumeListener callback = this.listener;
        // The token is read once so the same value is logged, sent and passed back, even on the
        // exception path.
        String token = this.purchase.purchaseToken;
        try {
            j_2.e("BillingClient", "Consuming purchase with token: " + token);
            int responseCode;
            String debugMessage;
            if (target.extraParamsSupported) {
                x3_2 x3 = target.service;
                String str = target.context.getPackageName();
                boolean z = target.extraParamsSupported;
                String str2 = target.libraryVersion;
                Bundle bundle = new Bundle();
                if (z) {
                    bundle.putString("playBillingLibraryVersion", str2);
                }
                Bundle response = x3.K(str, token, bundle);
                responseCode = response.getInt("RESPONSE_CODE");
                debugMessage = j_2.c("BillingClient", response);
            } else {
                responseCode = target.service.f(target.context.getPackageName(), token);
                debugMessage = "";
            }
            a_2 billingResult = b_2.a(responseCode, debugMessage);
            // Zero is the only code treated as success; any other code is logged and reported, and
            // the listener is still called with that result.
            if (responseCode == 0) {
                j_2.e("BillingClient", "Successfully consumed purchase.");
            } else {
                j_2.f("BillingClient",
                        "Error consuming purchase with token. Response code: " + responseCode);
                w2_2 report = ReportFactory.create(23, 4, billingResult);
                ((EventSink) target.eventReporter).logEvent(report);
            }
            callback.onConsumeResponse(billingResult, token);
        } catch (Exception e) {
            j_2.g("BillingClient", "Error consuming purchase!", e);
            EventReporter eventReporter2 = target.eventReporter;
            a_2 billingResult2 = b_2.j;
            w2_2 report2 = ReportFactory.create(29, 4, billingResult2);
            ((EventSink) eventReporter2).logEvent(report2);
            callback.onConsumeResponse(billingResult2, token);
        }
        return null;
    }
}
