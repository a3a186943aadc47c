package nz.co.brisatra.ui.cast

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.databinding.Bindable
import nz.co.brisatra.BR
import nz.co.brisatra.config2.ObservableViewModel

class CastSettings : ObservableViewModel() {
    // Setters notify observers with the generated data-binding field ids
    @field:Bindable
    var centerLogo: Int = 0
        /**
         * Setters are private so values only change through restore or prefs loading, and every
         * change notifies the binding.
         */
        private set(value) {
            field = value
            notifyPropertyChanged(BR.centerLogoRes)
        }

    @field:Bindable
    var leftLogo: Int = 0
        private set(value) {
            field = value
            notifyPropertyChanged(BR.leftLogoRes)
        }

    @field:Bindable
    var rightLogo: Int = 0
        private set(value) {
            field = value
            notifyPropertyChanged(BR.rightLogoRes)
        }

    @field:Bindable
    var location: String = ""
        private set(value) {
            field = value
            notifyPropertyChanged(BR.castLocation)
        }

    /**
     * A null bundle is ignored, so nothing is saved.
     */
    fun saveState(state: Bundle?) {
        state?.run {
            putInt(KEY_CENTER, centerLogo)
            putInt(KEY_LEFT, leftLogo)
            putInt(KEY_RIGHT, rightLogo)
            putString(KEY_LOCATION, location)
        }
    }

    /**
     * A null bundle resets every field to 0 or an empty string rather than keeping the current
     * values.
     */
    fun restoreState(state: Bundle?) {
        centerLogo = state?.getInt(KEY_CENTER) ?: 0
        leftLogo = state?.getInt(KEY_LEFT) ?: 0
        rightLogo = state?.getInt(KEY_RIGHT) ?: 0
        location = state?.getString(KEY_LOCATION) ?: ""
    }

    /**
     * Reads from "cc_prefs" with 0 and "" as defaults; the same keys are used for the bundle and
     * the prefs.
     */
    fun loadPrefs(context: Context) = getPrefs(context).run {
        centerLogo = getInt(KEY_CENTER, 0)
        leftLogo = getInt(KEY_LEFT, 0)
        rightLogo = getInt(KEY_RIGHT, 0)
        // The "" default means this is only null if a non-string value is stored under the key.
        location = getString(KEY_LOCATION, "")!!
    }

    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("cc_prefs", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_CENTER = "cast_center_logo"
        private const val KEY_LEFT = "cast_left_logo"
        private const val KEY_RIGHT = "cast_right_logo"
        private const val KEY_LOCATION = "cast_location"
    }
}
