/*
 * Implements the Google Play services client-builder hook for an API whose options are ClientKey
 * values; buildClient takes the context, looper, settings and both listeners and reads its options
 * as a ClientKey.
 */
package app.connect;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class ClientFactory extends Api.AbstractClientBuilder<Api.Client, Api.ApiOptions> {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientConfig, Api.ApiOptions options, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The cast means any ApiOptions that is not a ClientKey fails here with
        // ClassCastException.
        ClientKey clientKey = (ClientKey) options;
        throw null;
    }
}
