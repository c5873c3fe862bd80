/*
 * Reads and holds the required scanResult argument of the scan results screen. fromBundle sets the
 * class loader, then throws for a DTO type that is neither Parcelable nor Serializable, a missing
 * key or a null value, and otherwise wraps the stored DTO; equals, hashCode and toString use
 * scanResult alone.
 */
package ui.scanresults.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import checks.Checks;

import com.zensalia.cleaner.data.dto.ScanResultsDTO;

import java.io.Serializable;

public class ScanResultsFragmentArgs
    implements NavArgs {
    public final ScanResultsDTO scanResult;

    @SuppressWarnings("unchecked")
    public static final ScanResultsFragmentArgs fromBundle(Bundle bundle) {
        Checks.checkNotNullParameter("bundle", bundle);
        // The Bundle needs this class's loader to rebuild app classes such as ScanResultsDTO when
        // the value is read.
        bundle.setClassLoader(ScanResultsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("scanResult")) {
            // This checks the DTO type, not the value, so it fails the same way for every Bundle
            // that holds the key.
            if (!Parcelable.class.isAssignableFrom(ScanResultsDTO.class) && !Serializable.class.isAssignableFrom(ScanResultsDTO.class)) {
                throw new UnsupportedOperationException(ScanResultsDTO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            ScanResultsDTO _arg;
            // A value of another type under this key throws ClassCastException here.
            _arg = (ScanResultsDTO) bundle.get("scanResult");
            if (_arg != null) {
                return new ScanResultsFragmentArgs(_arg);
            } else {
                // Reached when the key exists but maps to null.
                throw new IllegalArgumentException("Argument \"scanResult\" is marked as non-null but was passed a null value.");
            }
        } else {
            // Reached when the key is absent altogether.
            throw new IllegalArgumentException("Required argument \"scanResult\" is missing and does not have an android:defaultValue");
        }
    }

    public ScanResultsFragmentArgs(ScanResultsDTO scanResult) {
        this.scanResult = scanResult;
    }


    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ScanResultsFragmentArgs)) {
            return false;
        }
        ScanResultsFragmentArgs other = (ScanResultsFragmentArgs) object;
        if (!Checks.areEqual(this.scanResult, other.scanResult)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Requires a non-null scanResult, which fromBundle guarantees.
        return scanResult.hashCode();
    }

    @Override
    public String toString() {
        return "ScanResultsFragmentArgs("
            + "scanResult=" + scanResult
            + ")";
    }
}
