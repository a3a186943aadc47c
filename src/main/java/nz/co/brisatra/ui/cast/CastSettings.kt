package nz.co.brisatra.ui.cast

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.databinding.Bindable
import nz.co.brisatra.BR
import nz.co.brisatra.config2.ObservableViewModel

/**
 * Holds the cast screen's three logo resource ids and its location text as bindable properties.
 * The setters are private and notify data binding, so only restoreState and loadPrefs change these
 * values. saveState and restoreState round-trip them through a Bundle. loadPrefs reads the same
 * keys from the private "cc_prefs" preferences, which nothing here writes.
 */
class CastSettings : ObservableViewModel() {
    // Setters notify observers with the generated data-binding field ids
    @field:Bindable
    var centerLogoRes: Int = 0
        private set(value) {
            field = value
            notifyPropertyChanged(BR.centerLogoRes)
        }

    @field:Bindable
    var leftLogoRes: Int = 0
        private set(value) {
            field = value
            notifyPropertyChanged(BR.leftLogoRes)
        }

    @field:Bindable
    var rightLogoRes: Int = 0
        private set(value) {
            field = value
            notifyPropertyChanged(BR.rightLogoRes)
        }

    @field:Bindable
    var castLocation: String = ""
        private set(value) {
            field = value
            notifyPropertyChanged(BR.castLocation)
        }

    fun saveState(state: Bundle?) {
        // A null bundle saves nothing.
        state?.run {
            putInt(KEY_CENTER, centerLogoRes)
            putInt(KEY_LEFT, leftLogoRes)
            putInt(KEY_RIGHT, rightLogoRes)
            putString(KEY_LOCATION, castLocation)
        }
    }

    fun restoreState(state: Bundle?) {
        // A null bundle resets every field to 0 or an empty string. A missing int key also reads
        // as 0.
        centerLogoRes = state?.getInt(KEY_CENTER) ?: 0
        leftLogoRes = state?.getInt(KEY_LEFT) ?: 0
        rightLogoRes = state?.getInt(KEY_RIGHT) ?: 0
        castLocation = state?.getString(KEY_LOCATION) ?: ""
    }

    /**
     * Keys absent from preferences default to 0 and an empty location.
     */
    fun loadPrefs(context: Context) = getPrefs(context).run {
        centerLogoRes = getInt(KEY_CENTER, 0)
        leftLogoRes = getInt(KEY_LEFT, 0)
        rightLogoRes = getInt(KEY_RIGHT, 0)
        castLocation = getString(KEY_LOCATION, "")!!
    }

    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("cc_prefs", Context.MODE_PRIVATE)

    /**
     * The same keys serve both the Bundle and the preferences.
     */
    companion object {
        private const val KEY_CENTER = "cast_center_logo"
        private const val KEY_LEFT = "cast_left_logo"
        private const val KEY_RIGHT = "cast_right_logo"
        private const val KEY_LOCATION = "cast_location"
    }
}
