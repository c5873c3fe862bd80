/*
 * Stateless Api.ApiOptions value shared through INSTANCE; every NoOptions equals every other and
 * all share one fixed hash, so the equals and hashCode contract holds.
 */
package app.connect;

import java.util.Arrays;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class NoOptions implements Api.ApiOptions {
    public static final app.connect.NoOptions INSTANCE = new app.connect.NoOptions();

    public final int hashCode() {
        // Hashes a constant array of false and null entries, so the result is identical on every
        // call and every instance.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof app.connect.NoOptions)) {
            return false;
        }
        app.connect.NoOptions noOptions = (app.connect.NoOptions) obj;
        noOptions.getClass();
        // Each Objects.equal compares null with null and is true, so any two NoOptions compare
        // equal.
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }
}
