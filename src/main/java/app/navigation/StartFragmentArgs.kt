package app.navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zensalia.cleaner.ui.main.acsessData.StartScreenIntentParameter

/**
 * The start screen's one optional argument, set when another screen sends the user back to it.
 */
data class StartFragmentArgs(val parameter: StartScreenIntentParameter? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StartFragmentArgs {
            bundle.classLoader = StartFragmentArgs::class.java.classLoader
            return StartFragmentArgs(bundle.getParcelable("isAskedPermissionsBeforeFullScan"))
        }
    }
}
