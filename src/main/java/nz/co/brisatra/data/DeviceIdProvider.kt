/*
 * Supplies a per-install device ID. It is read once from shared preferences at construction, or
 * generated as a random UUID and saved there if it is missing.
 */
package nz.co.brisatra.data

import android.content.SharedPreferences
import logging.core.Logger
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceIdProvider @Inject constructor(private val sharedPrefs: SharedPreferences) {

    @Suppress("ImplicitNullableNothingType")
    private val deviceId: String = sharedPrefs.getString("spark_sport_prefs_device_id_key", null).let {
        it ?: UUID.randomUUID().toString().also {
            val editor = sharedPrefs.edit()
            editor.putString("spark_sport_prefs_device_id_key", it)

            Logger.info("Generating new device id")

            // apply() writes in the background, but the new ID is already cached in deviceId, so
            // it can be used at once.
            editor.apply()
        }
    }

    fun getDeviceId() = deviceId
}
