package app.connect;

import java.util.Arrays;

import api.ServiceApi;
import common.ObjectHelper;

/**
 * Stateless options: every instance equals every other and shares one fixed hash, so the shared
 * INSTANCE is all callers need.
 */
public final class NoOptions implements ServiceApi.Options {
    public static final NoOptions INSTANCE = new NoOptions();

    public final int hashCode() {
        // Fixed array of constants, so the hash never varies between instances.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NoOptions)) {
            return false;
        }
        NoOptions noOptions = (NoOptions) obj;
        noOptions.getClass();
        // Compares only null constants, so any two instances are equal.
        return ObjectHelper.areEqual(null, null) && ObjectHelper.areEqual(null, null) && ObjectHelper.areEqual(null, null) && ObjectHelper.areEqual(null, null) && ObjectHelper.areEqual(null, null);
    }
}
