/*
 * Adds Google Cast support to logged-in screens. When Play services is available, onCreate points
 * the Bitmovin cast manager at this activity and registers a cast-state listener, which onDestroy
 * removes again. The options menu supplies the media route item. Whenever the cast state leaves
 * NO_DEVICES_AVAILABLE, any open introductory overlay is removed and a new one is posted for that
 * item if it is visible. On each resume, the subtitle shows the cast device name while the app
 * reports casting as active.
 */
package nz.co.brisatra.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bitmovin.player.casting.BitmovinCastManager
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.IntroductoryOverlay
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import nz.co.brisatra.R
import nz.co.brisatra.SportApp

abstract class CastActivity : LoggedInActivity() {

    private var castStateListener: CastStateListener? = null

    private var introOverlay: IntroductoryOverlay? = null

    private var mediaRouteItem: MenuItem? = null

    /** Whether Google Play services, which Cast needs, can be used on this device. */
    private val playServices = object {
        // The status is queried again on every read, so availability reflects the device's current
        // state rather than a value cached when the object was built.
        val status get() = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this@CastActivity)
        val isAvailable get() = status == ConnectionResult.SUCCESS
        // Returns null on SUCCESS so callers can stop early with the elvis operator; any other
        // status code is passed through for resolution.
        fun errorCode(): Int? = status.takeIf { it != ConnectionResult.SUCCESS }
    }

    override fun onResume() {
        super.onResume()
        handleBackPress()
        refresh(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without Play services neither the cast manager nor the listener is set up, so
        // castStateListener stays null and onDestroy has nothing to remove.
        if (playServices.isAvailable) {
            BitmovinCastManager.getInstance().updateContext(this)
            withCastContext {
                // The listener is kept in a field so onDestroy can remove this same instance from
                // the shared CastContext.
                castStateListener = CastStateListener { newState -> onCastStateChanged(newState) }
                    .also { addCastStateListener(it) }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.toolbar_menu, menu)
        // Stored so resetIntroOverlay can anchor the overlay; until the menu is created the field
        // is null and a reset does nothing.
        mediaRouteItem = CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }

    override fun onDestroy() {
        castStateListener?.let { CastContext.getSharedInstance()?.removeCastStateListener(it) }
        super.onDestroy()
    }

    private fun withCastContext(block: CastContext.() -> Unit) {
        if (!castInitializing) {
            castInitializing = false
            if (playServices.isAvailable) {
                block.invoke(CastContext.getSharedInstance(this))
            } else {
                // Play services is queried again here, so a status that has become SUCCESS yields
                // null and returns without a dialog.
                val errorCode = playServices.errorCode() ?: return
                val googleApi = GoogleApiAvailability.getInstance()
                // Only errors the user can fix get the dialog; other failures show nothing and the
                // block never runs.
                if (googleApi.isUserResolvableError(errorCode)) {
                    AlertDialog.Builder(this)
                        .setMessage(R.string.chromecast_missing_gms_error)
                        .setPositiveButton(R.string.dialog_conf_text_ok) { _, _ ->
                            openGmsErrorResolution(googleApi, errorCode)
                        }
                        .show()
                }
            }
        }
    }

    /**
     * Opens a resolution activity for Google Play Services errors.
     */
    private fun openGmsErrorResolution(googleApi: GoogleApiAvailability, errorCode: Int) {
        // Uses request code 0; if Play services offers no resolution the pending intent is null
        // and nothing is sent.
        val pendingIntent = googleApi.getErrorResolutionPendingIntent(this, errorCode, 0)
        pendingIntent?.send()
    }

    private fun resetIntroOverlay() {
        val mediaRouteMenuItem = mediaRouteItem ?: return
        // Any existing overlay is removed first, so repeated state changes never stack two
        // overlays.
        introOverlay?.remove()
        if (mediaRouteMenuItem.isVisible) {
            // Posting to the main looper shows the overlay in a later main-thread message instead
            // of inside the cast-state callback.
            Handler(Looper.getMainLooper()).post {
                showIntroOverlay(mediaRouteMenuItem)
            }
        }
    }

    private fun showIntroOverlay(menuItem: MenuItem) {
        // setSingleTime asks the Cast framework to show this overlay only once, so later calls
        // after the first showing have no visible effect.
        introOverlay = IntroductoryOverlay.Builder(this, menuItem)
            .setTitleText(R.string.cast_intro_overlay_text)
            .setOnOverlayDismissedListener(this::onIntroOverlayDismissed)
            .setSingleTime()
            .build().also { it.show() }
    }

    private fun onIntroOverlayDismissed() {
        // Clearing the reference after dismissal keeps resetIntroOverlay from calling remove on an
        // overlay that is already gone.
        introOverlay = null
    }

    private fun handleBackPress() {
        // Only relabels the subtitle: when the app reports an active cast and a device name,
        // subtitle_view shows that name through chromecast_playing_on_prefix; nothing happens if
        // either is missing or the layout has no such view.
        val app = (application as SportApp)
        if (app.isCastActive) {
            app.castDeviceName?.let { castDevice ->
                findViewById<TextView?>(R.id.subtitle_view)?.let { subtitle ->
                    subtitle.text = resources.getString(R.string.chromecast_playing_on_prefix, castDevice)
                }
            }
        }
    }

    private fun onCastStateChanged(newState: Int) {
        // Every state except NO_DEVICES_AVAILABLE, connected states included, re-runs the overlay
        // reset.
        if (newState != CastState.NO_DEVICES_AVAILABLE) {
            resetIntroOverlay()
        }
    }

    override fun onCastSessionReset() {

    }

    companion object {

        /**
         * Shared by all instances through the companion object; withCastContext runs its block
         * only while this flag is false.
         */
        private var castInitializing = false
    }
}
