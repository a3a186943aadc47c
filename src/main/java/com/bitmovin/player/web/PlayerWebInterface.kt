/*
 * Mirrors player, cast, user-interface and VR state into a web view's JavaScript through methods
 * marked as JavascriptInterface, and forwards calls from that JavaScript back to the same objects.
 * Playback position and forward buffer lengths are copied into fields in two ways: by a coroutine
 * that polls every 100 ms while a source is active, and by the Seeked and TimeShifted events.
 * Duration and the live flag are copied whenever load-related events fire. Most other getters read
 * the player directly, and object values are returned as JSON text. The constructor registers the
 * event listeners, and dispose removes the stored listener objects and cancels the polling and the
 * scope.
 */
package com.bitmovin.player.web

import android.net.Uri
import android.webkit.JavascriptInterface
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.casting.RemoteControlApi
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.on
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.api.ui.UserInterfaceApi
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.source2.Disposable
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Also implements UiCallbacks itself, so the three UI callbacks can be called from JavaScript and
 * relayed to playerUiListener.
 */
internal class PlayerWebInterface(
    private val player: Player,
    private val userInterface: UserInterfaceApi,
    private val playerUiListener: UiCallbacks,
    private val cast: RemoteControlApi,
    scopeProvider: ScopeProvider
) : Disposable, UiCallbacks {

    /**
     * Runs the poll loop and the coroutines launched by play, pause, seek and timeShift;
     * cancelling it in dispose stops all of them.
     */
    private val scope = scopeProvider.createScope()
    /**
     * Holds at most one running poll loop; it is null before the first start and after a reset.
     */
    private var pollingJob: Job? = null
    private var audioBufferLength: Double = 0.0
    private var videoBufferLength: Double = 0.0
    private var currentTime: Double = 0.0
    /**
     * Seeded from the player at construction so getDuration and isLive have values before any
     * event; afterwards only the listeners below refresh them.
     */
    private var duration: Double = player.duration
    private var live = player.isLive

    /**
     * Listeners are kept as fields so that dispose can pass the same instances to player.off.
     */
    private val activeListener = { _: Event ->
        startBufferPolling()
    }

    /**
     * When playback becomes inactive, the poll loop stops and position and buffer values drop to
     * 0.0. Duration and live are re-read, so JavaScript sees the state of a player without an
     * active source.
     */
    private val inactiveListener = { _: Event ->
        resetPlaybackState()
        duration = player.duration
        live = player.isLive
    }

    /**
     * Shared by six events in the init block, each of which can change the duration or whether the
     * stream is live.
     */
    private val loadedListener = { _: Event ->
        duration = player.duration
        live = player.isLive
    }

    /**
     * During casting, the position comes from the cast time update rather than the poll loop, so
     * it is copied here along with duration and live.
     */
    private val castTimeListener = { event: Event ->
        currentTime = player.currentTime
        loadedListener(event)
    }

    init {
        // The Active event will not fire for a source that is already set before this object
        // exists, so polling must be started here in that case.
        if (player.source != null) {
            // start buffer polling right away only if a source is already set, otherwise it starts with PlayerEvent.Active
            startBufferPolling()
        }

        player.on<PlayerEvent.Active>(activeListener)
        player.on<PlayerEvent.Inactive>(inactiveListener)
        player.on<SourceEvent.Loaded>(loadedListener)
        player.on<PlayerEvent.Ready>(loadedListener)
        player.on<PlayerEvent.PlaylistTransition>(loadedListener)
        player.on<SourceEvent.DurationChanged>(loadedListener)
        player.on<PlayerEvent.CastStopped>(loadedListener)
        player.on<PlayerEvent.AdBreakFinished>(loadedListener)
        // Seeks and time shifts update the cached values at once, instead of waiting up to 100 ms
        // for the next poll, or waiting indefinitely when no poll loop runs.
        player.on<PlayerEvent.Seeked> { updatePlaybackState() }
        player.on<PlayerEvent.TimeShifted> { updatePlaybackState() }
        player.on<PlayerEvent.CastTimeUpdated>(castTimeListener)
    }

    private fun startBufferPolling() {
        // Cancelling first keeps a repeated Active event from leaving two loops writing the same
        // fields.
        pollingJob?.cancel()
        pollingJob = scope.launch {
            // The loop ends when either the job or the whole scope is cancelled.
            while (isActive) {
                updatePlaybackState()
                // update every 100ms
                delay(100)
            }
        }
    }

    /**
     * Called from the Inactive listener and from dispose; duration and live are left alone here.
     */
    private fun resetPlaybackState() {
        pollingJob?.cancel()
        pollingJob = null
        currentTime = 0.0
        audioBufferLength = 0.0
        videoBufferLength = 0.0
    }

    /**
     * Reads the forward-duration level of the audio and video buffers separately; the two buffer
     * getters then return these values unchanged.
     */
    private fun updatePlaybackState() {
        currentTime = player.currentTime
        audioBufferLength = player.buffer.getLevel(BufferType.ForwardDuration, MediaType.Audio).level
        videoBufferLength = player.buffer.getLevel(BufferType.ForwardDuration, MediaType.Video).level
    }

    /**
     * Removing activeListener before the reset means no later Active event restarts polling.
     * scope.cancel then also ends any play, pause, seek or timeShift coroutine not yet run.
     */
    override fun dispose() {
        player.off(activeListener)
        player.off(inactiveListener)
        player.off(loadedListener)
        player.off(castTimeListener)
        resetPlaybackState()
        scope.cancel()
    }

    /***************************************
     Properties
     ***************************************/

    @JavascriptInterface
    fun getAudioBufferLength(): Double {
        // Returns the value cached by the last poll or event, not a fresh read. During playback it
        // can be up to about 100 ms old, and it stays 0.0 while inactive.
        return audioBufferLength
    }

    @JavascriptInterface
    fun getVideoBufferLength(): Double {
        return videoBufferLength
    }

    @JavascriptInterface
    fun getCurrentTime(): Double {
        return currentTime
    }

    @JavascriptInterface
    fun getDuration(): Double {
        // Cached like the live flag; it changes only through the constructor and the load-related
        // listeners.
        return duration
    }

    @JavascriptInterface
    fun getTimeShift(): Double {
        // Unlike position, time-shift values are read from the player on each call.
        return player.timeShift
    }

    @JavascriptInterface
    fun getMaxTimeShift(): Double {
        return player.maxTimeShift
    }

    @JavascriptInterface
    fun getVolume(): Int {
        return player.volume
    }

    @JavascriptInterface
    fun getVideoQuality(): String? {
        return player.videoQuality.toJson()
    }

    @JavascriptInterface
    fun getAudioQuality(): String? {
        return player.audioQuality.toJson()
    }

    @JavascriptInterface
    fun getAudio(): String? {
        return player.audio.toJson()
    }

    @JavascriptInterface
    fun getSource(): String? {
        // Returns null when there is no source or its loading state is anything other than Loaded,
        // so JavaScript only sees the configuration of a loaded source.
        val source = player.source?.takeIf { it.loadingState == LoadingState.Loaded }
        return source?.config?.toJson()
    }

    @JavascriptInterface
    fun getSubtitle(): String? {
        return player.subtitle.toJson()
    }

    @JavascriptInterface
    fun getAvailableSubtitles(): String {
        return player.availableSubtitles.toJson()
    }

    @JavascriptInterface
    fun getPlaybackSpeed(): Float {
        return player.playbackSpeed
    }

    @JavascriptInterface
    fun getThumbnail(time: Double): String {
        // For a file scheme, the thumbnail is rebuilt with every field copied and only the URI
        // changed. Each raw line break in the URI text becomes %0A, so "a\nb.jpg" turns into
        // "a%0Ab.jpg". Thumbnails with any other scheme pass through as they are.
        val thumbnail = player.getThumbnail(time)
            // escape line breaks in local file uris
            ?.let {
                if (it.uri.scheme == "file") {
                    val thumbUrl = it.uri.toString().replace("\n", "%0A")
                    Thumbnail(it.start, it.end, it.x, it.y, it.width, it.height, Uri.parse(thumbUrl), it.text)
                } else {
                    it
                }
            }
        return thumbnail.toJson()
    }

    @JavascriptInterface
    fun getConfig(): String {
        return player.config.toJson()
    }

    @JavascriptInterface
    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    @JavascriptInterface
    fun isPaused(): Boolean {
        return player.isPaused
    }

    @JavascriptInterface
    fun isStalled(): Boolean {
        return player.isStalled
    }

    @JavascriptInterface
    fun isMuted(): Boolean {
        return player.isMuted
    }

    @JavascriptInterface
    fun isLive(): Boolean {
        // Returns the cached flag, refreshed on the same events as duration.
        return live
    }

    @JavascriptInterface
    fun isCastAvailable(): Boolean {
        return cast.isCastAvailable
    }

    @JavascriptInterface
    fun isCasting(): Boolean {
        return cast.isCasting
    }

    @JavascriptInterface
    fun getDroppedVideoFrames(): Int {
        return player.droppedVideoFrames
    }

    @JavascriptInterface
    fun getAvailableVideoQualities(): String {
        return player.availableVideoQualities.toJson()
    }

    @JavascriptInterface
    fun getAvailableAudioQualities(): String {
        return player.availableAudioQualities.toJson()
    }

    @JavascriptInterface
    fun getAvailableAudio(): String {
        return player.availableAudio.toJson()
    }

    @JavascriptInterface
    fun getPlaybackVideoData(): String {
        return player.playbackVideoData.toJson()
    }

    @JavascriptInterface
    fun getPlaybackAudioData(): String {
        return player.playbackAudioData.toJson()
    }

    @JavascriptInterface
    fun isPictureInPicture(): Boolean {
        return userInterface.isPictureInPicture
    }

    @JavascriptInterface
    fun isPictureInPictureAvailable(): Boolean {
        return userInterface.isPictureInPictureAvailable
    }

    @JavascriptInterface
    fun isFullscreen(): Boolean {
        return userInterface.isFullscreen
    }

    /***************************************
     VR API properties
     ***************************************/

    @JavascriptInterface
    fun getViewingDirection(): String? {
        return player.vr.viewingDirection.toJson()
    }

    @JavascriptInterface
    fun getStereo(): Boolean {
        return player.vr.isStereo
    }

    @JavascriptInterface
    fun getViewingDirectionChangeEventInterval(): Double {
        return player.vr.viewingDirectionChangeEventInterval
    }

    @JavascriptInterface
    fun getViewingDirectionChangeThreshold(): Double {
        return player.vr.viewingDirectionChangeThreshold
    }

    @JavascriptInterface
    fun isGyroscopeEnabled(): Boolean {
        return player.vr.isGyroscopeEnabled
    }

    /***************************************
     Other API
     ***************************************/

    @JavascriptInterface
    fun play() {
        // The player call runs in a coroutine of the scope rather than on the thread that called
        // from JavaScript, and this method returns before that call runs. After dispose the scope
        // is cancelled, so such calls are not run.
        scope.launch {
            player.play()
        }
    }

    @JavascriptInterface
    fun pause() {
        scope.launch {
            player.pause()
        }
    }

    @JavascriptInterface
    fun seek(time: Double) {
        scope.launch {
            player.seek(time)
        }
    }

    @JavascriptInterface
    fun timeShift(time: Double) {
        scope.launch {
            player.timeShift(time)
        }
    }

    @JavascriptInterface
    fun mute() {
        // Unlike play, pause, seek and timeShift, this and the other setters below call their
        // target directly on the calling thread.
        player.mute()
    }

    @JavascriptInterface
    fun unmute() {
        player.unmute()
    }

    @JavascriptInterface
    fun castVideo() {
        cast.castVideo()
    }

    @JavascriptInterface
    fun castStop() {
        cast.castStop()
    }

    @JavascriptInterface
    fun setVolume(volume: Int) {
        player.volume = volume
    }

    @JavascriptInterface
    fun setVideoQuality(qualityId: String) {
        player.setVideoQuality(qualityId)
    }

    @JavascriptInterface
    fun setAudioQuality(qualityId: String) {
        player.setAudioQuality(qualityId)
    }

    @JavascriptInterface
    fun setAudio(trackId: String) {
        player.setAudio(trackId)
    }

    @JavascriptInterface
    fun enterFullscreen() {
        userInterface.enterFullscreen()
    }

    /**
     * These three overrides only relay the call to playerUiListener, which makes the UiCallbacks
     * methods reachable from JavaScript.
     */
    @JavascriptInterface
    override fun uiReady() {
        playerUiListener.uiReady()
    }

    @JavascriptInterface
    override fun onUnsupportedUiVersionDetected() {
        playerUiListener.onUnsupportedUiVersionDetected()
    }

    @JavascriptInterface
    override fun setUiSizes(width: Double, height: Double) {
        playerUiListener.setUiSizes(width, height)
    }

    @JavascriptInterface
    fun enterPictureInPicture() {
        userInterface.enterPictureInPicture()
    }

    @JavascriptInterface
    fun exitFullscreen() {
        userInterface.exitFullscreen()
    }

    @JavascriptInterface
    fun exitPictureInPicture() {
        userInterface.exitPictureInPicture()
    }

    @JavascriptInterface
    fun setSubtitle(subtitleId: String?) {
        player.setSubtitle(subtitleId)
    }

    @JavascriptInterface
    fun setPlaybackSpeed(playbackSpeed: Float) {
        player.playbackSpeed = playbackSpeed
    }

    /***************************************
     VR API methods
     ***************************************/

    @JavascriptInterface
    fun setViewingDirection(viewingDirection: String?) {
        // The JSON text is turned into a ViewingDirection before assignment; moveViewingDirection
        // does the same with a Vector3 offset.
        player.vr.viewingDirection = viewingDirection.toPojo<ViewingDirection>()
    }

    @JavascriptInterface
    fun moveViewingDirection(offset: String?) {
        player.vr.moveViewingDirection(offset.toPojo<Vector3>())
    }

    @JavascriptInterface
    fun setStereo(stereo: Boolean) {
        player.vr.isStereo = stereo
    }

    @JavascriptInterface
    fun setViewingDirectionChangeEventInterval(interval: Double) {
        player.vr.viewingDirectionChangeEventInterval = interval
    }

    @JavascriptInterface
    fun setViewingDirectionChangeThreshold(threshold: Double) {
        player.vr.viewingDirectionChangeThreshold = threshold
    }

    @JavascriptInterface
    fun enableGyroscope() {
        // Gyroscope use is switched by two separate methods rather than one setter taking a
        // Boolean.
        player.vr.isGyroscopeEnabled = true
    }

    @JavascriptInterface
    fun disableGyroscope() {
        player.vr.isGyroscopeEnabled = false
    }
}
