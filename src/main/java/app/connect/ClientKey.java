/*
 * Options type for the API whose client ClientFactory builds; that factory casts its options to
 * this class.
 */
package app.connect;

import com.google.android.gms.common.api.Api;

public final class ClientKey implements Api.ApiOptions {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
