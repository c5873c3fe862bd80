/*
 * Reads the web screen's url and title from a navigation Bundle, and either missing key throws
 * NullPointerException through the !!.
 */
package webview

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewArgs(val url: String, val title: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WebViewArgs(bundle.getString("url")!!, bundle.getString("title")!!)
    }
}
