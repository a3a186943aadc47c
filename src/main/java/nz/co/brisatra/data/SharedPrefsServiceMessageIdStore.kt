/*
 * Stores the service message ID under one shared-preferences key.
 */
package nz.co.brisatra.data

import android.content.SharedPreferences

class SharedPrefsServiceMessageIdStore(private val sharedPreferences: SharedPreferences) : ServiceMessageIdStore {

    override var serviceMessageId: String?
        get() = sharedPreferences.getString("ServiceMessageId", null)
        set(value) {
            // apply() saves in the background; putting null removes the key, so later reads return
            // null.
            sharedPreferences.edit().putString("ServiceMessageId", value).apply()
        }
}
