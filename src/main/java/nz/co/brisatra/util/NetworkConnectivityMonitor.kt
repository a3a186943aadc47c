package nz.co.brisatra.util

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tracks whether the active network is usable and whether it goes over wifi or cellular
 */
@Singleton
class NetworkConnectivityMonitor @Inject constructor(app: Application) {
    private val connectivityManager: ConnectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var cellular = false
    /**
     * Starts as wifi until the first refresh that finds a validated network.
     */
    private var wifi = true
    private var lastStatus = ""

    val isCellular: Boolean get() = cellular
    val isWifi: Boolean get() = wifi

    fun hasCellularNetwork(): Boolean = isCellularNetworkPresent

    // True when the active network has internet and is validated; updates the wifi and cellular flags
    private val isNetworkAvailable: Boolean
        get() {
            // Holds only this fixed text and is never read in this class.
            lastStatus = "Version > 22"
            // No active network or no capabilities means unavailable; the wifi and cellular flags
            // then keep their last values.
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
            val hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // The transport flags change only when the network has internet and is validated.
            if (hasInternet && isValidated) {
                wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                cellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                return true
            }
            return false
        }

    // True if any known network uses the cellular transport
    private val isCellularNetworkPresent: Boolean
        get() = connectivityManager.allNetworks
            .map { connectivityManager.getNetworkCapabilities(it) }
            .any { it?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false }

    fun refreshNetworkState(): Boolean {
        return isNetworkAvailable
    }
}
