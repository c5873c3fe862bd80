package accessdata

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zensalia.cleaner.ui.main.acsessData.AccessDataIntentParameter

/**
 * Arguments of the access data screen: an optional parameter under "openParameter".
 */
data class AccessDataFragmentArgs(val openParameter: AccessDataIntentParameter? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccessDataFragmentArgs {
            // The class loader is set first so that getParcelable can find the parameter's own
            // class when it reads it back.
            bundle.classLoader = AccessDataFragmentArgs::class.java.classLoader
            return AccessDataFragmentArgs(bundle.getParcelable("openParameter"))
        }
    }
}
