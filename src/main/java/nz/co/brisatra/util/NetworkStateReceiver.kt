/*
 * On each broadcast, re-reads the network state through the monitor and passes availability and
 * transport flags to the callback, if one is set. Each of the three values calls
 * refreshNetworkState.
 */
package nz.co.brisatra.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkStateReceiver @Inject constructor(private val connectivity: NetworkConnectivityMonitor) : BroadcastReceiver() {

    private val isNetworkAvailable
        get() = connectivity.refreshNetworkState()

    /**
     * && reads the flag stored by the previous refresh and refreshes again only when that flag is
     * true.
     */
    private val isCellular
        get() = connectivity.isCellular && connectivity.refreshNetworkState()

    private val isWifi
        get() = connectivity.isWifi && connectivity.refreshNetworkState()

    var callback: ((isNetworkAvailable: Boolean, isCellular: Boolean, isWifi: Boolean) -> Unit)? = null

    // Reports the current network state to the callback whenever it changes
    override fun onReceive(context: Context, intent: Intent) {
        callback?.invoke(isNetworkAvailable, isCellular, isWifi)
    }

}
