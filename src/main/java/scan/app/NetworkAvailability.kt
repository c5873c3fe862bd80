/*
 * Checks whether the active network has the internet capability.
 */
package scan.app

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Tells whether the device has a connection to the internet now. */
class NetworkAvailability(private val context: Context) {

    fun isNetworkAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as offline.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        // This capability means the network is meant to reach the internet, not that a connection
        // was tested.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
