/*
 * Forms the base of the player screens. onCreate gets the PlayerViewModel, lets the subclass
 * inflate its layout and starts observing the playback chain. It then asks the view model to load
 * the stream (or station) named in the intent and makes the Bitmovin player and its
 * PlaybackHandler. Subclasses place the view and bind the handler through open hooks. Entitlement
 * and streaming permission feed the handler's playback-allowed state. A network receiver is active
 * only between onResume and onPause. Progress is saved at pause and at stop, and onDestroy unhooks
 * the callbacks and destroys the player.
 */
package nz.co.brisatra.view.player

import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import com.bitmovin.player.PlayerView
import com.bitmovin.player.ads.PlayerFactory
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.SourceConfig
import java.util.UUID
import javax.inject.Inject
import nz.co.brisatra.R
import nz.co.brisatra.config.model.EpgChannelItem
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.DeviceIdProvider
import nz.co.brisatra.feature.login.SessionManager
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
import nz.co.brisatra.view.helper.Navigator

/**
 * Base of the two player screens. It reads what to play from the intent, builds the player and
 * its view, and hands them to the screen's layout. Creating the player needs the player's
 * licence; without one the screen shows that error instead of a player.
 */
abstract class PlayerActivity : BaseActivity() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var appBindingComponent: AppBindingComponent
    @Inject lateinit var envSettings: EnvironmentConfig
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var deviceIdProvider: DeviceIdProvider
    @Inject lateinit var networkStateReceiver: NetworkStateReceiver

    /**
     * Set first in onCreate, before setupLayout, so a subclass's layout can bind to it.
     */
    protected lateinit var playerVm: PlayerViewModel
    /**
     * Stays null when the player could not be made, and then every player call in this class does
     * nothing.
     */
    protected var playerView: PlayerView? = null
    protected var playerControls: PlayerAdsController? = null
    protected var playbackHandler: PlaybackHandler? = null

    /** Keeps the handler's playback-allowed state in step with entitlement and streaming permission. */
    private val playbackAllowedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // The callback is registered on both flags, and either change recomputes their AND;
            // entitled true with streaming false gives false.
            playbackHandler?.setPlaybackAllowed(playerVm.isEntitled.get() && playerVm.isStreamingAllowed.get())
        }
    }

    /** The view that knows whether the player is fullscreen. */
    protected val fullscreenHandler: PlayerView? get() = playerView

    protected val errorReporter: ErrorReporter get() = errorHandler
    protected val leagueConfig: AppConfigRepository get() = configRepo

    /**
     * Each activity instance gets a new random UUID; sessionStatus returns this same object, or a
     * subclass's override of it.
     */
    open val viewSession: SceneInfo = SceneInfo(UUID.randomUUID(), Scene.MATCH_VIEW)
    protected val sessionStatus: SceneInfo get() = viewSession

    /**
     * These are null by default; with a null controlsContainer, toggleControls does nothing.
     */
    open val controlsContainer: View? get() = null
    open val primaryControls: View? get() = null
    open val secondaryControls: View? get() = null

    /** True when the screen was opened for an item with a playlist of related items. */
    protected val hasPlaylist: Boolean get() = intent.getStringExtra(KEY_PLAYER_PARAMS) != null
    protected val isTabletLayout: Boolean get() = isTablet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setupLayout and observePlayback, which both read playerVm.
        playerVm = ViewModelProvider(this, viewModelFactory).get(PlayerViewModel::class.java)
        setupLayout()
        // Observing starts before the player exists; a source that is ready this early is loaded
        // later by the last step of createPlayer.
        observePlayback()
        // The playerParams extra wins over the stream extra whenever both are present.
        val stream = intent.getStringExtra(KEY_PLAYER_PARAMS) ?: intent.getStringExtra(KEY_STREAM)
        // A channel is opened with its station as the label: the programme list opens on that channel
        playerVm.stationId = intent.getStringExtra(KEY_LABEL)
        if (stream != null) {
            // The start progress extra wins over the start position extra, which falls back to 0.
            // putStartProgress stores 0 for null, so a progress extra that is present but 0 still
            // hides the start position.
            val start = intent.getIntExtra(KEY_START_PROGRESS, intent.getIntExtra(KEY_START_POSITION, 0))
            playerVm.loadEntityAtPosition(stream, start)
        } else {
            // With neither a stream nor a label, nothing is loaded and the player is left empty.
            intent.getStringExtra(KEY_LABEL)?.let { playerVm.loadStation(it) }
        }
        createPlayer()
    }

    /**
     * Follows the item's chain whether or not a player could be made: entity, asset and stream
     * URLs, entitlement token and packages; the not-entitled messaging follows the entitlement,
     * and a playable item is loaded into the player.
     */
    private fun observePlayback() {
        // These LiveData are observed only to keep them active while the screen is started; their
        // values are not used here.
        playerVm.mediaResult.observe(this) { }
        playerVm.assetResult.observe(this) { }
        playerVm.entitlementResult.observe(this) { }
        playerVm.packageResult.observe(this) { }
        // While the player does not exist yet, loadSource returns without doing anything.
        playerVm.isPlaying.observe(this) { playing -> if (playing) playerVm.mediaItem.value?.let(::loadSource) }
        // Found in the layout setupLayout inflated; this is null if that layout has no such view.
        val signUpLink = findViewById<View>(R.id.textSignUpLink)
        signUpLink?.setOnClickListener { Navigator.instance.openCustomTab(it, playerVm.purchaseUrl) }
        // listOfNotNull skips views that are absent; the views shown are visible only while the
        // user is not entitled.
        val showEntitled = { listOfNotNull(getEntitledMessaging(), signUpLink).forEach { it.isVisible = !playerVm.isEntitled.get() } }
        // Called once now to set the starting state; after that, the callback follows each change.
        showEntitled()
        playerVm.isEntitled.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = showEntitled()
        })
    }

    /** Loads the item's current stream, with its entitlement token, into the player. */
    open fun loadSource(item: MediaItemViewModel2) {
        // Nothing is loaded if there is no player, or if playlistIndex is outside the streams;
        // with 2 streams, index 2 gives null.
        val player = playerView?.player ?: return
        val stream = item.streams.getOrNull(item.playlistIndex) ?: return
        val source = SourceConfig.fromUrl(stream.streamUrlOrKey)
        source.title = item.title
        // The cast receiver's metadata, with the entitlement token when one was given
        source.metadata = castMetadata(item) + listOfNotNull(item.authToken?.let { KEY_TOKEN to it })
        player.load(source)
        // Only a start past 0 seeks; elapsedSeconds is in seconds, the same unit the player seeks
        // in.
        if (item.elapsedSeconds > 0) player.seek(item.elapsedSeconds.toDouble())
        // The auto-play extra defaults to false, so by default the source is only loaded, not
        // played.
        if (intent.getBooleanExtra(KEY_AUTO_PLAY, false)) player.play()
    }

    private fun createPlayer() {
        // If creation fails, the error is shown and the method returns before any view, handler or
        // callback is set up.
        val player: Player = try {
            PlayerFactory.create(this, PlayerConfig(), false)
        } catch (e: Exception) {
            // Some exceptions have no message, so the class's simple name is shown in its place.
            showErrorMessage(e.message ?: e.javaClass.simpleName)
            return
        }
        // The review counter: a stretch of play starts where playing (re)starts, and each position
        // reached is reported against it, both in ms.
        player.on(PlayerEvent.Playing::class) { playerVm.setSeekPosition((it.time * 1000).toLong()) }
        // A seek starts a new stretch at the target time; a seek to 12.5 s is reported as 12500
        // ms.
        player.on(PlayerEvent.Seek::class) { playerVm.setSeekPosition((it.to.time * 1000).toLong()) }
        player.on(PlayerEvent.TimeChanged::class) { playerVm.reportProgress((it.time * 1000).toLong()) }
        val view = PlayerView(this, player)
        playerView = view
        // The view is placed before the hooks and the handler see it.
        addPlayerView(view)
        onPlayerViewCreated(view)
        val handler = PlaybackHandler(view)
        playbackHandler = handler
        // Set to the current value before the callbacks are registered, so the handler is correct
        // even if neither flag changes later.
        handler.setPlaybackAllowed(playerVm.isEntitled.get() && playerVm.isStreamingAllowed.get())
        playerVm.isEntitled.addOnPropertyChangedCallback(playbackAllowedCallback)
        playerVm.isStreamingAllowed.addOnPropertyChangedCallback(playbackAllowedCallback)
        bindHandler(handler)
        onPlaybackHandlerCreated(handler)
        // This only calls play on the player, whether or not a source is loaded yet.
        if (intent.getBooleanExtra(KEY_AUTO_PLAY, false)) startPlayback()
        // This catches up on an item that became playable before the player existed, when the
        // isPlaying observer could not load it.
        if (playerVm.isPlaying.value == true) playerVm.mediaItem.value?.let(::loadSource)
    }

    override fun onResume() {
        super.onResume()
        // Set before the receiver is registered; only the first argument, whether the network is
        // available, is used.
        networkStateReceiver.callback = { available, _, _ ->
            playerVm.isNetworkConnected.set(available)
            playerVm.updateStreamingAllowed()
            getConnectivityMessaging()?.isVisible = !available
        }
        // The receiver listens for the system's connectivity broadcasts.
        registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onPause() {
        // Unregistered before the callback is cleared, so no broadcast can arrive and find a null
        // callback.
        unregisterReceiver(networkStateReceiver)
        networkStateReceiver.callback = null
        // Progress is saved here with false and again in onStop with true.
        playerVm.savePlaybackProgress(playbackPosition(), false)
        super.onPause()
    }

    override fun onStop() {
        playerVm.savePlaybackProgress(playbackPosition(), true)
        super.onStop()
    }

    /** Where the item is, in seconds: the player's position, or the start it was opened at. */
    private fun playbackPosition(): Int =
        playerView?.player?.currentTime?.toInt() ?: playerVm.mediaItem.value?.elapsedSeconds ?: 0

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // The view model hears of the change first, then both subclass hooks run, in this order.
        playerVm.setPictureInPicture(isInPictureInPictureMode)
        onPictureInPictureChanged(isInPictureInPictureMode)
        onPipModeChanged(isInPictureInPictureMode)
    }

    override fun onDestroy() {
        // Removed before the player is destroyed, so no late flag change reaches a handler whose
        // player is gone.
        playerVm.isEntitled.removeOnPropertyChangedCallback(playbackAllowedCallback)
        playerVm.isStreamingAllowed.removeOnPropertyChangedCallback(playbackAllowedCallback)
        playerControls?.release()
        playerView?.player?.destroy()
        super.onDestroy()
    }

    override fun refresh() {
        // A refresh only rechecks whether streaming is allowed; it does not reload the item.
        playerVm.updateStreamingAllowed()
    }

    /** Inflates the screen's layout and binds it. */
    abstract fun setupLayout()

    protected fun setupToolbar(toolbar: Toolbar?, showHome: Boolean) {
        setupActionBar(toolbar, showHome)
    }

    /**
     * This returns the player view, not the player; it is null when creation failed.
     */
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

    /**
     * By default this goes to showMessage, which does nothing; a subclass must override one of
     * them for the creation error to appear.
     */
    open fun showErrorMessage(message: String) = showMessage(message)

    open fun showMessage(message: String) {}

    /** Starts the loaded item. */
    fun startPlayback() {
        playerView?.player?.play()
    }

    /** Plays the item again from where it stopped. */
    fun tryFailover() {
        // Pausing and then playing the same player resumes from its current position.
        playerView?.player?.let { it.pause(); it.play() }
    }

    /** Plays a channel of the EPG in this screen. */
    fun playItem(item: EpgChannelItem) {
        // The channel's id3 value is passed as the station.
        playerVm.loadStation(item.id3)
    }

    fun onPlaybackAction() {
        // This does nothing when there is no player.
        playerView?.player?.let { if (it.isPlaying) it.pause() else it.play() }
    }

    fun toggleControls() {
        // Anything other than VISIBLE, including INVISIBLE, becomes VISIBLE.
        controlsContainer?.let { it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
    }

    companion object {
        /**
         * Every extra key carries this prefix, so it does not clash with other extras on the same
         * intent.
         */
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
        /**
         * This key has no prefix, as it names an entry in the source's cast metadata, not an
         * intent extra.
         */
        private const val KEY_TOKEN = "entitlementToken"

        /** The extras a player screen is started with. */
        val intentExtras: Companion get() = this

        fun putStream(intent: Intent, stream: String?) { intent.putExtra(KEY_STREAM, stream) }
        fun putLabel(intent: Intent, label: String?) { intent.putExtra(KEY_LABEL, label) }
        fun putSource(intent: Intent, source: String?) { intent.putExtra(KEY_SOURCE, source) }
        /**
         * A null position is stored as 0, so the extra is always present once this has been
         * called.
         */
        fun putStartPosition(intent: Intent, position: Int?) { intent.putExtra(KEY_START_POSITION, position ?: 0) }
        fun putAutoPlay(intent: Intent, autoPlay: Boolean) { intent.putExtra(KEY_AUTO_PLAY, autoPlay) }
        fun putPlayerParams(intent: Intent, params: String?) { intent.putExtra(KEY_PLAYER_PARAMS, params) }
        fun putPpvId(intent: Intent, ppvId: String?) { intent.putExtra(KEY_PPV_ID, ppvId) }
        fun putStartTime(intent: Intent, startTime: Long) { intent.putExtra(KEY_START_TIME, startTime) }
        /**
         * A null progress is stored as 0. Because onCreate reads this key first, even 0 here hides
         * any start position.
         */
        fun putStartProgress(intent: Intent, progress: Int?) { intent.putExtra(KEY_START_PROGRESS, progress ?: 0) }
    }
}
