/*
 * Service client that can also be disconnected and given a ServiceCallback.
 */
package app.connect;

import api.ServiceApi;
import callback.ServiceCallback;

public interface ServiceListener extends ServiceApi.ServiceClient {
    void disconnect();

    void setListener(ServiceCallback callback);
}
