package com.zensalia.cleaner.ui.main.mlThreatsDetected

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the ML threats popup: the amount ScanResultsObserver puts under
 * "mlThreadsDetectedAmount".
 */
data class MlThreatsDetectedFragmentArgs(val mlThreatsDetectedAmount: Int) : NavArgs {
    companion object {
        /**
         * getInt returns 0 when the key is missing, so an absent amount reads as 0.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MlThreatsDetectedFragmentArgs(bundle.getInt("mlThreadsDetectedAmount"))
    }
}
