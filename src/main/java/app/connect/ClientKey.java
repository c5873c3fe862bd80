package app.connect;

import api.ServiceApi;

public final class ClientKey implements ServiceApi.Options {
    @Override
    public final boolean equals(Object obj) {
        // Both methods always throw, so instances cannot serve as map keys.
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
