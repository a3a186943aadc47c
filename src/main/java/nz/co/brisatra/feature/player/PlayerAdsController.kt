/*
 * Connects the IMA dynamic ad insertion SDK to a Bitmovin player and to the owner's on-screen
 * controls. The init block builds the SDK settings, a display container around an adapter that
 * lets IMA drive the player, a relay that passes owner UI events on to the callbacks IMA
 * registered, and the ads loader. It also wires the four control buttons. A call to
 * requestVodStream or requestLiveStream sends a DASH stream request. When the stream manager
 * loads, onAdsManagerLoaded starts it, and IMA then passes the stream URL back through loadUrl. Ad
 * break callbacks turn streamActive on and off, and that flag decides whether the icon,
 * seek-button and cast updates run at all. release tears down the manager and the loader.
 */
package nz.co.brisatra.feature.player

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import timber.log.Timber
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer
import com.google.ads.interactivemedia.v3.api.StreamManager
import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer.VideoStreamPlayerCallback
import kotlin.math.min
import nz.co.brisatra.R
import nz.co.brisatra.data.content.SubscriptionTier

class PlayerAdsController(
    private val context: Context,
    private val adUiContainer: ViewGroup,
    private val ppid: String?,
    private val subscriber: SubscriptionTier?,
    private val player: Player,
    private val playerView: PlayerView,
    private val playPauseButton: AppCompatImageView,
    private val fastForwardButton: AppCompatImageView,
    private val rewindButton: AppCompatImageView,
    private val fullscreenButton: AppCompatImageView,
    private val activityCallback: ActivityCallback
) : AdErrorListener, AdEventListener, AdsLoadedListener {

    private val sdkFactory = ImaSdkFactory.getInstance()

    /**
     * Filled and emptied by IMA through addCallback and removeCallback. An ArrayList allows
     * duplicates, and remove only drops the first matching entry.
     */
    val callbacks = ArrayList<VideoStreamPlayerCallback>()

    private var streamManager: StreamManager? = null
    /**
     * Set to true by both request methods and reset to false by release.
     */
    private var streamRequested = false

    var adDuration: Double? = null // Duration (in seconds) of the ad being played, or null if no ad is being played.

    private var streamActive = false //Indicates whether logic that manages the UI state during ad playback is active

    private val displayContainer: StreamDisplayContainer
    private val adsLoader: AdsLoader

    /**
     * Order matters here: the display container must exist before createAdsLoader uses it. The
     * PPID has its dashes removed, so "ab-12-cd" is sent as "ab12cd".
     */
    init {
        // Create a SdkSettings object.
        val settings = sdkFactory.createImaSdkSettings().apply {
            // Set the PPID if it's available
            ppid?.let { setPpid(it.replace("-", "")) }
        }

        // The display container wraps the adapter built below, so IMA's player commands reach the
        // Bitmovin player through it.
        displayContainer = ImaSdkFactory.createStreamDisplayContainer(adUiContainer, createVideoStreamPlayer())

        // Init callback for stream UI.
        activityCallback.registerCallback(object: VideoStreamPlayerCallback {
            // Each relay method forwards the owner's event to every callback currently in the
            // list. If IMA has registered none yet, the event is dropped.
            override fun onUserTextReceived(userText: String) {
                callbacks.forEach { it.onUserTextReceived(userText) }
            }

            override fun onContentComplete() {
                callbacks.forEach { it.onContentComplete() }
            }

            override fun onPause() {
                callbacks.forEach { it.onPause() }
            }

            override fun onResume() {
                callbacks.forEach { it.onResume() }
            }

            override fun onVolumeChanged(volumePercentage: Int) {
                callbacks.forEach { it.onVolumeChanged(volumePercentage) }
            }
        })

        // The loader uses the PPID settings and the display container built above. It is a val, so
        // nothing in this class replaces it.
        adsLoader = sdkFactory.createAdsLoader(context, settings, displayContainer)

        //Setup Controls
        playPauseButton.setOnClickListener { onPlayPauseClick(it) }
        fastForwardButton.setOnClickListener { onFastForwardClick(it) }
        rewindButton.setOnClickListener { onRewindClick(it) }
        fullscreenButton.setOnClickListener { onFullscreenClick(it) }
    }

    /**
     * Toggles playback from the player's current state, then makes the controls visible so the
     * user sees the change.
     */
    private fun onPlayPauseClick(v: View) {
        if (player.isPlaying) {
            player.pause()
        } else {
            player.play()
        }

        activityCallback.setControlsVisible(true)
    }

    private fun onFastForwardClick(v: View) {
        // Bitmovin timeShift is 0 at the live edge and negative behind it, so min(0.0, …) stops
        // the jump from passing the live edge. For example, -30 moves to -20, while -5 is clamped
        // to 0.
        val destination = min(0.0, player.timeShift + 10.0)
        player.timeShift(destination)

        activityCallback.setControlsVisible(true)
    }

    private fun onRewindClick(v: View) {
        // Moves 10 s further back from the live edge. For example, 0 moves to -10. This method has
        // no lower bound; updateSeekButtons disables this button once maxTimeShift is reached.
        val destination = min(0.0, player.timeShift - 10.0)
        player.timeShift(destination)

        activityCallback.setControlsVisible(true)
    }

    /**
     * Toggles fullscreen based on the view's current state. The controls are then shown again.
     */
    private fun onFullscreenClick(v: View) {
        if(playerView.isFullscreen) {
            playerView.exitFullscreen()
        } else {
            playerView.enterFullscreen()
        }

        activityCallback.setControlsVisible(true)
    }

    /**
     * Adapter through which IMA controls playback. IMA reports positions in milliseconds, while
     * the Bitmovin player works in seconds.
     */
    private fun createVideoStreamPlayer(): VideoStreamPlayer = object:
        VideoStreamPlayer {

        //This is a method required by VideoStreamPlayer. This method loads a stream URL into the video player.
        override fun loadUrl(url: String, subtitles: List<HashMap<String, String>>) {
            // IMA supplies the ad-stitched stream URL here, and the owner loads it into the
            // player. The subtitles list is not passed on.
            activityCallback.loadStream(url)
        }

        override fun pause() {
            player.pause()
        }

        override fun resume() {
            player.play()
        }

        override fun addCallback(videoStreamPlayerCallback: VideoStreamPlayerCallback) {
            callbacks.add(videoStreamPlayerCallback)
        }

        override fun removeCallback(videoStreamPlayerCallback: VideoStreamPlayerCallback) {
            callbacks.remove(videoStreamPlayerCallback)
        }

        // The controls are enabled while an ad break plays. Both break end and ad period end reset
        // them.
        override fun onAdBreakStarted() {
            enableStreamControls()
            Timber.v("Ad Break Started")
        }

        override fun onAdBreakEnded() {
            disableStreamControls()
            Timber.v("Ad Break Ended")
        }

        override fun onAdPeriodStarted() {
            Timber.v("Ad Period Started")
        }

        override fun onAdPeriodEnded() {
            disableStreamControls()
            Timber.v("Ad Period Ended")
        }

        override fun seek(timeMs: Long) {
            // Converts milliseconds to seconds, so 90000 ms becomes a seek to 90.0 s.
            player.seek(timeMs / 1000.0)
            Timber.v("seek")
        }

        override fun getContentProgress(): VideoProgressUpdate {
            // The position is clamped at zero, so a negative player time reports 0. For example,
            // 12.3456 s becomes 12345 ms. The duration is converted the same way but not clamped.
            val currentPosition = (player.currentTime * 1000).toLong().coerceAtLeast(0)
            val totalLength = (player.duration * 1000).toLong()
            return VideoProgressUpdate(currentPosition, totalLength)
        }

        override fun getVolume(): Int {
            // IMA is always told the volume is 100 %.
            return 100
        }

    }

    //Enables the controls for a stream and configured based on stream config.
    private fun enableStreamControls() {
        // This flag must be set before updateButtonIcons runs at the end, because that method
        // returns early while the flag is false.
        streamActive = true

        // True only for a non-live source whose startOffset is above zero and is measured from
        // TimelineReferencePoint.Start. For example, a VOD source starting 30 s from Start gives
        // true, while a live stream always gives false.
        val timelineReferencePoint =
            if (player.isLive)
                false
            else {
                val startOffset = player.source?.config?.options?.startOffset
                if (startOffset != null && startOffset > 0) {
                    player.source?.config?.options?.startOffsetTimelineReference == TimelineReferencePoint.Start
                }
                else {
                    false
                }
            }

        // Without such a start offset, and when neither casting nor in picture-in-picture,
        // play/pause is disabled while playback controls and seeking are enabled. In every other
        // case the reverse applies.
        if (!timelineReferencePoint && !player.isCasting && !playerView.isPictureInPicture) {
            activityCallback.apply {
                setPlayPauseEnabled(false)
                setPlaybackControlsEnabled(true)
                setSeekingEnabled(true)
            }
        }
        else {
            activityCallback.apply {
                setPlayPauseEnabled(true)
                setPlaybackControlsEnabled(false)
                setSeekingEnabled(false)
            }
        }

        updateButtonIcons()
    }

    // Disables the controls for a stream.
    private fun disableStreamControls() {
        // Clears the ad duration both here and on the owner, restores play/pause, and hides the
        // controls.
        streamActive = false

        adDuration = null

        activityCallback.apply {
            setPlayPauseEnabled(true)
            setPlaybackControlsEnabled(false)
            setAdDuration(null)
            setSeekingEnabled(false)
            setControlsVisible(false)
        }
    }

    //Error listener(s)
    override fun onAdError(adErrorEvent: AdErrorEvent) {
        // The error details are not passed on; the owner only learns that an error happened.
        activityCallback.onAdError()
    }

    //Event listener(s)
    override fun onAdEvent(event: AdEvent) {
        // AD_PROGRESS events are skipped entirely, including logging. Any other event that carries
        // an ad updates adDuration and pushes it to the owner. An event without an ad is only
        // logged.
        if(event.type != AdEvent.AdEventType.AD_PROGRESS) {
            event.ad?.let { ad ->
                adDuration = ad.duration
                activityCallback.setAdDuration(adDuration)
            }

            Timber.v("Event: " + event.type)
        }
    }

    /**
     * Both listeners are attached before init() so that events raised once the manager starts
     * reach this controller.
     */
    override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
        // When the StreamManager loads, you can add event listeners and initialize it.
        streamManager = event.streamManager

        // Add listeners for ad events and for errors.
        streamManager?.addAdErrorListener(this)
        streamManager?.addAdEventListener(this)
        streamManager?.init()
    }

    //VOD Stream requesting
    private fun buildVodStreamRequest(contentId: String, videoId: String) : StreamRequest {
        // VOD request in DASH format, with the same cust_params string that the live request uses.
        val request = sdkFactory.createVodStreamRequest(contentId, videoId, null)
        request.setFormat(StreamRequest.StreamFormat.DASH)
        request.setAdTagParameters(mapOf("cust_params" to buildCustomParams()))
        return request
    }

    /**
     * Fast-forward and rewind are hidden for VOD. Listeners are removed before being added again,
     * so repeated requests do not register this controller twice.
     */
    fun requestVodStream(contentId: String, videoId: String) {
        streamRequested = true
        fastForwardButton.visibility = View.GONE
        rewindButton.visibility = View.GONE

        adsLoader.removeAdErrorListener(this)
        adsLoader.removeAdsLoadedListener(this)
        adsLoader.addAdErrorListener(this)
        adsLoader.addAdsLoadedListener(this)
        adsLoader.requestStream(buildVodStreamRequest(contentId, videoId))
    }

    //Live Stream requesting
    private fun buildLiveStreamRequest(assetKey: String): StreamRequest {
        // Live request in DASH format. It adds a "dai-dpb" = "true" ad tag parameter alongside
        // cust_params.
        val request = sdkFactory.createLiveStreamRequest(assetKey, null).apply {
            setFormat(StreamRequest.StreamFormat.DASH)
            setAdTagParameters(mapOf("dai-dpb" to "true", "cust_params" to buildCustomParams()))

        }
        return request
    }

    /**
     * Live streams show the fast-forward and rewind buttons. The listener re-registration works
     * the same way as in requestVodStream.
     */
    fun requestLiveStream(assetKey: String) {
        streamRequested = true

        fastForwardButton.visibility = View.VISIBLE
        rewindButton.visibility = View.VISIBLE
        adsLoader.removeAdErrorListener(this)
        adsLoader.removeAdsLoadedListener(this)
        adsLoader.addAdErrorListener(this)
        adsLoader.addAdsLoadedListener(this)
        adsLoader.requestStream(buildLiveStreamRequest(assetKey))
    }

    private fun buildCustomParams() : String {
        // A subscriber labelled "premium" gives "platform=android&customertype=premium", and a
        // null subscriber gives "platform=android". The label is inserted without encoding.
        return "platform=android" + (subscriber?.let { "&customertype=${it.label}" } ?: "")
    }

    //Update the timeshifting button states based on the result of timeShift or maxTimeShift
    fun updateSeekButtons() {
        // Returns early only when no ad stream is active and the player is not live, so live
        // streams update even between ad breaks.
        if (!streamActive && !player.isLive) return

        val timeShift = player.timeShift
        val maxTimeShift = player.maxTimeShift

        // Fast-forward is enabled only when behind the live edge, and rewind only while timeShift
        // is above the negative maxTimeShift. For example, with timeShift -20 and maxTimeShift
        // -3600 both are enabled. At timeShift 0, fast-forward is disabled and dimmed to 0.4
        // alpha.
        fastForwardButton.isEnabled = timeShift < 0
        fastForwardButton.alpha = if (fastForwardButton.isEnabled) 1.0f else 0.4f

        rewindButton.isEnabled = timeShift > maxTimeShift
        rewindButton.alpha = if (!rewindButton.isEnabled) 0.4f else 1.0f
    }

    fun onCastConnected() {
        //If there's no active stream then this function is a no-op
        if (!streamActive) return

        // Seeking is turned off and the controls hidden. Play/pause is re-enabled only if the
        // player already reports that it is casting.
        activityCallback.setSeekingEnabled(false)
        activityCallback.setControlsVisible(false)

        if (player.isCasting) {
            activityCallback.setPlayPauseEnabled(true)
        }
    }

    fun onCastDisconnected() {
        //If there's no active stream then this function is a no-op
        if (streamActive) {
            // Restores the same state as the normal branch of enableStreamControls. It does not
            // recheck picture-in-picture or the start offset.
            activityCallback.setPlaybackControlsEnabled(true)
            activityCallback.setSeekingEnabled(true)
            activityCallback.setPlayPauseEnabled(false)
        }
    }

    fun updateButtonIcons() {
        if (!streamActive) return

        // Runs only while streamActive is true. Each icon is chosen from the player's current
        // state at the time of the call.
        playPauseButton.setImageResource(if(player.isPlaying) R.drawable.ic_pause_filled else R.drawable.ic_play_filled)
        fullscreenButton.setImageResource(if(playerView.isFullscreen) R.drawable.exo_controls_fullscreen_exit else R.drawable.exo_controls_fullscreen_enter)
    }

    fun release() {
        // The manager is destroyed and cleared. The loader keeps its reference but loses this
        // controller's listeners before it is released.
        streamManager?.run {
            destroy()
            streamManager = null
        }

        adsLoader.run {
            removeAdErrorListener(this@PlayerAdsController)
            removeAdsLoadedListener(this@PlayerAdsController)
            release()
        }

        streamRequested = false
    }

    //PlayerAdsController methods talk back to their owner via this interface
    interface ActivityCallback {
        //Load a stream
        fun loadStream(uri: String)

        //Register a callback for UI events
        fun registerCallback(callback: VideoStreamPlayerCallback)

        //Called on Ad Error
        fun onAdError()

        //Set playback controls enabled / disabled
        fun setPlaybackControlsEnabled(enabled: Boolean)

        // Set seeking enabled / disabled
        fun setSeekingEnabled(enabled: Boolean)

        //Set controls visible / gone
        fun setControlsVisible(visible: Boolean)

        //Set play / pause enabled / disabled
        fun setPlayPauseEnabled(enabled: Boolean)

        // Update ad duration
        fun setAdDuration(duration: Double?)
    }
}
