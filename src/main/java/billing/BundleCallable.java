/*
 * Wraps one fetchPurchaseBundle request to the billing client's service as a Callable, so the
 * request can run later, for example on an executor.
 */
package billing;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class BundleCallable implements Callable {
    public final BillingClientImpl client;
    public final int apiVersion;
    public final String sku;
    public final String type;
    public final Bundle extras;

    public BundleCallable(BillingClientImpl client, int apiVersionCode, String productId, String productType, ClientListener clientListener, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersionCode;
        this.sku = productId;
        this.type = productType;
        this.extras = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        // The package name is read when the task runs, not when it is built; a RemoteException
        // from the service passes straight to whoever runs the task.
        return client.service.fetchPurchaseBundle(apiVersion, client.context.getPackageName(), sku, type, extras);
    }
}
