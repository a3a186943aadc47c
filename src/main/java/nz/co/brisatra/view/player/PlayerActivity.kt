package nz.co.brisatra.view.player

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.bitmovin.player.PlayerView
import com.bitmovin.player.ads.PlayerFactory
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import java.util.UUID
import javax.inject.Inject
import nz.co.brisatra.config.model.EpgChannelItem
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.DeviceIdProvider
import nz.co.brisatra.feature.login.SessionManager2
import nz.co.brisatra.feature.player.CastMetadata
import nz.co.brisatra.feature.player.PlayerAdsController
import nz.co.brisatra.feature.player.PlayerViewModel
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.util.EnvironmentConfig
import nz.co.brisatra.util.NetworkStateReceiver
import nz.co.brisatra.view.BaseActivity
import nz.co.brisatra.view.adapter.AppBindingComponent
import nz.co.brisatra.view.helper.ErrorReporter

/**
 * Base of the two player screens. It reads what to play from the intent, builds the player and
 * its view, and hands them to the screen's layout. Creating the player needs the player's
 * licence; without one the screen shows that error instead of a player.
 */
abstract class PlayerActivity : BaseActivity() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var appBindingComponent: AppBindingComponent
    @Inject lateinit var envSettings: EnvironmentConfig
    @Inject lateinit var sessionManager: SessionManager2
    @Inject lateinit var deviceIdProvider: DeviceIdProvider
    @Inject lateinit var networkStateReceiver: NetworkStateReceiver

    protected lateinit var playerVm: PlayerViewModel
    protected var playerView: PlayerView? = null
    protected var playerControls: PlayerAdsController? = null
    protected var playbackHandler: PlaybackHandler? = null

    /** The view that knows whether the player is fullscreen. */
    protected val fullscreenHandler: PlayerView? get() = playerView

    protected val errorReporter: ErrorReporter get() = errorHandler
    protected val leagueConfig: AppConfigRepository get() = configRepo

    open val viewSession: SceneInfo = SceneInfo(UUID.randomUUID(), Scene.MATCH_VIEW)
    protected val sessionStatus: SceneInfo get() = viewSession

    open val controlsContainer: View? get() = null
    open val primaryControls: View? get() = null
    open val secondaryControls: View? get() = null

    /** True when the screen was opened for an item with a playlist of related items. */
    protected val hasPlaylist: Boolean get() = intent.getStringExtra(KEY_PLAYER_PARAMS) != null
    protected val isTabletLayout: Boolean get() = isTablet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playerVm = ViewModelProvider(this, viewModelFactory).get(PlayerViewModel::class.java)
        setupLayout()
        val stream = intent.getStringExtra(KEY_PLAYER_PARAMS) ?: intent.getStringExtra(KEY_STREAM)
        if (stream != null) {
            playerVm.loadEntityAtPosition(stream, intent.getIntExtra(KEY_START_PROGRESS, 0))
        } else {
            intent.getStringExtra(KEY_LABEL)?.let { playerVm.loadStation(it) }
        }
        createPlayer()
    }

    private fun createPlayer() {
        val player: Player = try {
            PlayerFactory.create(this, PlayerConfig(), false)
        } catch (e: Exception) {
            showErrorMessage(e.message ?: e.javaClass.simpleName)
            return
        }
        val view = PlayerView(this, player)
        playerView = view
        addPlayerView(view)
        onPlayerViewCreated(view)
        val handler = PlaybackHandler(view)
        playbackHandler = handler
        handler.setPlaybackAllowed(playerVm.isEntitled.get() && playerVm.isStreamingAllowed.get())
        bindHandler(handler)
        onPlaybackHandlerCreated(handler)
        if (intent.getBooleanExtra(KEY_AUTO_PLAY, false)) startPlayback()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        playerVm.setPictureInPicture(isInPictureInPictureMode)
        onPictureInPictureChanged(isInPictureInPictureMode)
        onPipModeChanged(isInPictureInPictureMode)
    }

    override fun onDestroy() {
        playerControls?.release()
        playerView?.player?.destroy()
        super.onDestroy()
    }

    override fun refresh() {
        playerVm.updateStreamingAllowed()
    }

    /** Inflates the screen's layout and binds it. */
    abstract fun setupLayout()

    protected fun setupToolbar(toolbar: Toolbar?, showHome: Boolean) {
        setupActionBar(toolbar, showHome)
    }

    fun getPlayer(): PlayerView? = playerView

    /** The cast receiver's metadata for an item, set on the source the item is loaded with. */
    fun castMetadata(item: MediaItemViewModel2): Map<String, String> = CastMetadata.forItem(
        item, sessionManager.sessionSubject.value?.orNull(), if (envSettings.isUseStaging) "staging" else "production",
        deviceIdProvider.getDeviceId(), AppHelper.getAppVersionName(this).orEmpty())

    /** Puts the player view into the layout. */
    open fun addPlayerView(playerView: PlayerView) {}

    open fun onPlayerViewCreated(playerView: PlayerView) {}

    open fun bindHandler(handler: PlaybackHandler) {}

    open fun onPlaybackHandlerCreated(handler: PlaybackHandler) {}

    open fun getEntitledMessaging(): View? = null

    open fun getConnectivityMessaging(): View? = null

    open fun getFailoverButton(): View? = null

    open fun onPictureInPictureChanged(inPip: Boolean) {}

    open fun onPipModeChanged(isInPip: Boolean) {}

    open fun showErrorMessage(message: String) = showMessage(message)

    open fun showMessage(message: String) {}

    /** Starts the loaded item. */
    fun startPlayback() {
        playerView?.player?.play()
    }

    /** Plays the item again from where it stopped. */
    fun tryFailover() {
        playerView?.player?.let { it.pause(); it.play() }
    }

    /** Plays a channel of the EPG in this screen. */
    fun playItem(item: EpgChannelItem) {
        playerVm.loadStation(item.id3)
    }

    fun onPlaybackAction() {
        playerView?.player?.let { if (it.isPlaying) it.pause() else it.play() }
    }

    fun toggleControls() {
        controlsContainer?.let { it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
    }

    companion object {
        private const val PREFIX = "nz.co.brisatra.PlayerActivity::"
        private const val KEY_STREAM = PREFIX + "stream"
        private const val KEY_LABEL = PREFIX + "label"
        private const val KEY_SOURCE = PREFIX + "source"
        private const val KEY_START_POSITION = PREFIX + "startPosition"
        private const val KEY_AUTO_PLAY = PREFIX + "autoPlay"
        private const val KEY_PLAYER_PARAMS = PREFIX + "playerParams"
        private const val KEY_PPV_ID = PREFIX + "ppvId"
        private const val KEY_START_TIME = PREFIX + "startTime"
        private const val KEY_START_PROGRESS = PREFIX + "startProgress"

        /** The extras a player screen is started with. */
        val intentExtras: Companion get() = this

        fun putStream(intent: Intent, stream: String?) { intent.putExtra(KEY_STREAM, stream) }
        fun putLabel(intent: Intent, label: String?) { intent.putExtra(KEY_LABEL, label) }
        fun putSource(intent: Intent, source: String?) { intent.putExtra(KEY_SOURCE, source) }
        fun putStartPosition(intent: Intent, position: Int?) { intent.putExtra(KEY_START_POSITION, position ?: 0) }
        fun putAutoPlay(intent: Intent, autoPlay: Boolean) { intent.putExtra(KEY_AUTO_PLAY, autoPlay) }
        fun putPlayerParams(intent: Intent, params: String?) { intent.putExtra(KEY_PLAYER_PARAMS, params) }
        fun putPpvId(intent: Intent, ppvId: String?) { intent.putExtra(KEY_PPV_ID, ppvId) }
        fun putStartTime(intent: Intent, startTime: Long) { intent.putExtra(KEY_START_TIME, startTime) }
        fun putStartProgress(intent: Intent, progress: Int?) { intent.putExtra(KEY_START_PROGRESS, progress ?: 0) }
    }
}
