/*
 * Shows an outage message and, when the outage carries a stream URL, plays that stream in a
 * Bitmovin player. The OutageModel comes in as a parcelable extra that putOutage writes. The
 * message is set first, so it stays in view whenever no player is made: when there is no outage,
 * no URL, or the player fails. Destroying the activity also destroys the player it made. A change
 * in outage state closes the screen through dismissOutage once the service is back up.
 */
package nz.co.brisatra.view.player

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.bitmovin.player.PlayerView
import com.bitmovin.player.ads.PlayerFactory
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.source.SourceConfig
import javax.inject.Inject
import nz.co.brisatra.R
import nz.co.brisatra.data.DeviceIdProvider
import nz.co.brisatra.databinding.ActivityOutagePlayerBinding
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.firestore.OutageModel
import nz.co.brisatra.player.SettingsViewModel
import nz.co.brisatra.util.EnvironmentConfig
import nz.co.brisatra.util.NetworkStateReceiver
import nz.co.brisatra.view.BaseActivity
import nz.co.brisatra.view.adapter.AppBindingComponent

/**
 * Plays the outage stream named by the outage document while the service is down; its message
 * shows when no player can be made.
 */
class OutagePlayerActivity : BaseActivity() {

    /**
     * These fields are set by OutagePlayerActivityInjector; of them, only viewModelFactory is read
     * in this class.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var appBindingComponent: AppBindingComponent
    @Inject lateinit var envSettings: EnvironmentConfig
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var deviceIdProvider: DeviceIdProvider
    @Inject lateinit var networkStateReceiver: NetworkStateReceiver

    private lateinit var binding: ActivityOutagePlayerBinding
    /**
     * Stays null unless the player and its view were made, and onDestroy relies on that.
     */
    private var playerView: PlayerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.outage_player_activity)
        binding.lifecycleOwner = this
        // The settings view model is bound to the layout even when no stream can be played.
        binding.setViewModel(ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java))
        setupActionBar(binding.toolbar, true)
        // A missing extra gives null, which leaves the message empty and returns at the next step.
        val outage: OutageModel? = intent.getParcelableExtra(KEY_OUTAGE)
        binding.messageText.text = outage?.outageMessage
        // With no outage or no stream URL, onCreate ends here, leaving only the message on screen.
        val url = outage?.streamUrl ?: return
        try {
            // Creation can throw, for example when the player has no licence; that is handled by
            // the catch below.
            val player = PlayerFactory.create(this, PlayerConfig(), false)
            val view = PlayerView(this, player)
            // Stored before anything else can fail, so onDestroy can still destroy a player that
            // was made even if loading it throws.
            playerView = view
            binding.playerContainer.addView(view)
            player.load(SourceConfig.fromUrl(url))
            // Playback starts at once, without waiting for the user.
            player.play()
        } catch (e: Exception) {
            // The exception's message replaces the outage message, and it can be null, which
            // leaves the text blank.
            binding.messageText.text = e.message
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, while the view still holds its player.
        playerView?.player?.destroy()
        super.onDestroy()
    }

    /**
     * No content on this screen needs refreshing.
     */
    override fun refresh() {}

    /** Stays while the outage lasts; once it ends, the app starts again, as from OutageActivity. */
    override fun onOutageChanged(isOffline: Boolean, outage: OutageModel?) {
        // Both conditions are needed: if isOffline is false, or if the outage model is null, the
        // outage is treated as over. The lifecycle check skips calls that come in after the
        // activity is destroyed.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) && (!isOffline || outage == null)) dismissOutage()
    }

    companion object {
        /**
         * The key is prefixed with the class name, so it does not clash with other extras on the
         * same intent.
         */
        private const val KEY_OUTAGE = "nz.co.brisatra.OutagePlayerActivity::outage"

        fun putOutage(intent: Intent, outage: OutageModel) {
            intent.putExtra(KEY_OUTAGE, outage)
        }
    }
}
