/*
 * Holds the single required boolean argument of the real protection on/off screen and rebuilds it
 * from a navigation Bundle. fromBundle insists that the key is present, and equals, hashCode and
 * toString all follow that one value.
 */
package app.protection.fragment;

import android.os.Bundle;

import checks.Checks;

import androidx.navigation.NavArgs;

public final class RealProtectionOnOffFragmentArgs implements NavArgs {
    public final boolean isRealProtectionOn;

    public RealProtectionOnOffFragmentArgs(boolean isRealProtectionOn) {
        this.isRealProtectionOn = isRealProtectionOn;
    }

    public static final RealProtectionOnOffFragmentArgs fromBundle(Bundle bundle) {
        Checks.checkNotNullParameter("bundle", bundle);
        // The class loader is set before any read, so values in the Bundle can be unparcelled with
        // this app's classes.
        bundle.setClassLoader(RealProtectionOnOffFragmentArgs.class.getClassLoader());
        // A presence check is needed because getBoolean returns false for a missing key, which
        // would look the same as an explicit false.
        if (bundle.containsKey("isRealProtectionOn")) {
            boolean isRealProtectionOn = bundle.getBoolean("isRealProtectionOn");
            return new RealProtectionOnOffFragmentArgs(isRealProtectionOn);
        } else {
            // With no default value declared, a Bundle without the key fails fast instead of
            // producing an object.
            throw new IllegalArgumentException("Required argument \"isRealProtectionOn\" is missing and does " + "not have an android:defaultValue");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RealProtectionOnOffFragmentArgs)) {
            return false;
        } else if (this.isRealProtectionOn != ((RealProtectionOnOffFragmentArgs)other).isRealProtectionOn) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the same values Boolean.hashCode returns for true and false.
        return this.isRealProtectionOn ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "RealProtectionOnOffFragmentArgs(isRealProtectionOn=" + this.isRealProtectionOn + ")";
    }
}
