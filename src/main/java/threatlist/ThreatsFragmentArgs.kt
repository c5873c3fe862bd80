package threatlist

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zensalia.cleaner.ui.main.threats.ThreatsArgs

/**
 * Arguments of the threats screens (standard and ML flow), read from the key "data".
 */
data class ThreatsFragmentArgs(val args: ThreatsArgs) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThreatsFragmentArgs {
            // The bundle needs this class loader to unparcel ThreatsArgs.
            bundle.classLoader = ThreatsFragmentArgs::class.java.classLoader
            // A missing or null "data" entry throws IllegalArgumentException.
            val data = bundle.getParcelable<ThreatsArgs>("data")
                ?: throw IllegalArgumentException("Required argument \"data\" is missing")
            return ThreatsFragmentArgs(data)
        }
    }
}
