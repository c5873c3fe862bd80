package app.connect;

import android.content.Context;
import android.os.Looper;

import api.ApiConnection;
import api.ServiceApi;
import common.ClientConfig;

public final class ClientFactory extends ServiceApi.ClientBuilder {
    @Override
    public final ServiceApi.ServiceClient buildClient(Context context, Looper looper, ClientConfig clientConfig, ServiceApi.Options options, ApiConnection.ConnectedListener connectedListener, ApiConnection.FailedListener failedListener) {
        // Callers must pass a ClientKey; any other Options type fails this cast with
        // ClassCastException.
        ClientKey clientKey = (ClientKey) options;
        // Always throws, so no client is ever returned.
        throw null;
    }
}
