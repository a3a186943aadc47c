/*
 * Builds fixed test locations from latitude and longitude pairs under a mock provider name.
 */
package nz.co.brisatra.util

import android.location.Location

/**
 * Fixed places the debug screen can pretend the device is in.
 */
object MockLocations {

    private fun at(latitude: Double, longitude: Double) = Location("mock").apply {
        this.latitude = latitude
        this.longitude = longitude
    }

    /**
     * Each read builds a new Location, so a caller changing one leaves the others untouched.
     */
    val melbourne: Location get() = at(-37.8136, 144.9631)
    val auckland: Location get() = at(-36.8485, 174.7633)
    val newYork: Location get() = at(40.7128, -74.0060)
}
