/*
 * Answers the callback synchronously and exactly once: it checks the coarse location permission,
 * then picks the newest last-known fix among the enabled providers.
 */
package nz.co.brisatra.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat

/**
 * Hands the device's last known location to a callback: null when the location permission is not
 * granted or no provider has a fix yet.
 */
class LocationTracker(private val context: Context) {

    fun fetchLastLocation(callback: (Location?) -> Unit) {
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        if (!granted) {
            callback(null)
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Providers without a fix are dropped. Of fixes timed 100 and 250, the one at 250 is kept,
        // and no fixes at all gives null.
        val location = manager.getProviders(true)
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
        callback(location)
    }
}
