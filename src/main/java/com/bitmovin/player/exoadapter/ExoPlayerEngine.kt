/*
 * Wraps an ExoPlayer instance behind the ExoPlayerApi interface, building it from injected track
 * selection, load control, bandwidth and analytics parts plus a renderers factory that reports
 * metadata and rendered frames back here. Almost every call into the player goes through
 * runOnAppThread, which runs the work on the player's application looper and blocks the caller for
 * the result. Listener sets are kept here as well as registered on the player or on the current
 * media sources, so they can be re-attached when sources change and detached on release. After
 * release, a flag makes the guarded add and remove methods return without effect.
 */
package com.bitmovin.player.exoadapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import com.bitmovin.player.analytics.ReadingPeriodCollector
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.config.PlayerProviderKt.create
import com.bitmovin.player.factory.BitmovinTrackSelector
import com.bitmovin.player.http.BandwidthMeter
import com.bitmovin.player.metadata.MetadataListener
import com.bitmovin.player.renderer.CustomRenderersFactory
import com.bitmovin.player.source2.PlayerEnvironment
import com.bitmovin.player.state.EventBus
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.video.VideoFrameMetadataListener
import javax.inject.Inject
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.runBlocking

internal class ExoPlayerEngine @Inject constructor(
    context: Context,
    private val mainHandler: Handler,
    store: EventBus,
    trackSelector: BitmovinTrackSelector,
    private var loadControl: BufferLoadControl,
    private val analyticsCollector: ReadingPeriodCollector,
    bandwidthMeter: BandwidthMeter,
    configService: PlayerEnvironment
) : ExoPlayerApi {
    /**
     * Read once at construction; the fields below take their values from it.
     */
    private val tweaksConfig: TweaksConfig = configService.playerConfig.tweaksConfig

    /**
     * A function rather than a value, so each call reads the tweak flag at that moment instead of
     * a copy taken at construction.
     */
    private val ttmlWorkaround = { tweaksConfig.shouldApplyTtmlRegionWorkaround }

    private val devicesRequiringSurfaceWorkaround: List<DeviceDescription> = tweaksConfig.devicesThatRequireSurfaceWorkaround

    private val dependencyCreator = create()

    private var surfaceHolder: SurfaceHolder? = null

    private var surface: Surface? = null

    /**
     * Lazy because exoPlayer is declared later and its application looper only exists once the
     * player is built; the first use is in init, after exoPlayer has been assigned.
     */
    private val dispatcher = lazy { dependencyCreator.createMainDispatcher(exoPlayer.applicationLooper, "ExoPlayer app thread dispatcher") }

    private var released = false

    /**
     * Read-only sets replaced on each add or remove (+= builds a new set), so a forEach over one
     * sees a fixed snapshot even if a listener adds or removes another during the loop; duplicate
     * adds collapse to one entry.
     */
    private var analyticsListeners = setOf<AnalyticsListener>()

    private var metadataCallbacks = setOf<MetadataListener>()

    private var mediaSourceEventListeners = setOf<MediaSourceEventListener>()

    private var playerListeners = setOf<Player.Listener>()

    /**
     * Passed to the renderers factory; converts the renderer index to a window index through the
     * analytics collector before forwarding the buffered metadata to every registered metadata
     * listener.
     */
    private val metadataCallback = { meta: Metadata, position: Double, rendererIndex: Int ->
        metadataCallbacks.forEach {
            it.onMetadataBuffered(meta, position, analyticsCollector.getWindowIndexForRenderer(rendererIndex))
        }
    }

    private var renderFrameCallbacks = setOf<() -> Unit>()

    /**
     * The sources last given to setMediaSources, kept so media source listeners added later can be
     * registered on them too.
     */
    private val mediaSources = mutableListOf<MediaSource>()

    /**
     * Passed to the renderers factory; each call fans out to the callbacks added through
     * addOnReadyCallback.
     */
    private val renderFrameNotifier = { renderFrameCallbacks.forEach { it() } }

    private val rendererFactory = CustomRenderersFactory(
        context,
        metadataCallback,
        renderFrameNotifier,
        ttmlWorkaround,
        devicesRequiringSurfaceWorkaround
    )

    /**
     * Lazy preparation starts off here; setMediaSources sets it again on each call.
     */
    private val exoPlayer: SimpleExoPlayer = dependencyCreator
        .createExoPlayerBuilder(context, rendererFactory)
        .setTrackSelector(trackSelector)
        .setLoadControl(loadControl)
        .setBandwidthMeter(bandwidthMeter)
        .setUseLazyPreparation(false)
        .setAnalyticsCollector(analyticsCollector)
        .build()

    /**
     * Runs after the properties above it but before frameRenderedListeners and
     * frameMetadataListener further down are initialized, so code here must not touch them.
     */
    init {
        attachListeners()

        if (surface != null) {
            runOnAppThread { exoPlayer.setVideoSurface(surface) }
        } else if (surfaceHolder != null) {
            runOnAppThread { exoPlayer.setVideoSurfaceHolder(surfaceHolder) }
        }

        setPlaybackParameters(PlaybackParameters.DEFAULT)
        // Starts from the stored local volume: muted gives 0, otherwise the 0 to 100 value is
        // scaled, so 75 becomes 0.75.
        setVolume(if (store.playerState.localVolume.value.isMuted) 0f else store.playerState.localVolume.value.value / 100f)

        // Starts paused with default seek behaviour until a caller asks to play.
        setPlayWhenReady(false)
        setSeekParameters(SeekParameters.DEFAULT)
    }

    private fun attachListeners() {
        analyticsListeners.forEach { exoPlayer.addAnalyticsListener(it) }
        playerListeners.forEach { exoPlayer.addListener(it) }
    }

    /**
     * Registers every listener on every current source with mainHandler, so media source events
     * arrive on that handler's thread; with 2 listeners and 3 sources this makes 6 registrations.
     */
    private fun attachMediaSourceListeners() {
        mediaSourceEventListeners.forEach { listener ->
            mediaSources.forEach { it.addEventListener(mainHandler, listener) }
        }
    }

    private fun clearListeners() {
        analyticsListeners = setOf()
        metadataCallbacks = setOf()
        mediaSourceEventListeners = setOf()
        playerListeners = setOf()
    }

    private val mainDispatcher: MainCoroutineDispatcher
        get() = dispatcher.value

    /**
     * Detaches using the current sets, so it must run before clearListeners empties them.
     */
    private fun releaseInternal() {
        detachMediaSourceListeners()
        detachListeners()

        runOnAppThread { exoPlayer.release() }
    }

    private fun detachListeners() {
        analyticsListeners.forEach { exoPlayer.removeAnalyticsListener(it) }
        playerListeners.forEach { exoPlayer.removeListener(it) }
    }

    private fun detachMediaSourceListeners() {
        mediaSourceEventListeners.forEach { listener ->
            mediaSources.forEach { it.removeEventListener(listener) }
        }
    }

    override fun getDuration(): Long = runOnAppThread { exoPlayer.duration }

    override fun getRendererCapabilities(): Array<RendererCapabilities> = runOnAppThread { exoPlayer.rendererCapabilities }

    /**
     * Read directly, without runOnAppThread, unlike most getters here.
     */
    override fun getPlaybackLooper(): Looper = exoPlayer.playbackLooper

    override fun getCurrentTrackSelections(): TrackSelectionArray = runOnAppThread { exoPlayer.currentTrackSelections }

    override fun getCurrentPosition(): Long = runOnAppThread { exoPlayer.currentPosition }

    /**
     * Sets released first so any add or remove that checks the flag returns early from here on;
     * clearing the sets last keeps them intact for the detach steps.
     */
    override fun release() {
        released = true
        releaseInternal()
        clearListeners()
    }

    /**
     * The nested setPlayWhenReady runs inline because this block is already on the app thread and
     * the immediate dispatcher does not re-dispatch.
     */
    override fun stop() {
        runOnAppThread {
            exoPlayer.stop()
            setPlayWhenReady(false)
        }
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        runOnAppThread { exoPlayer.playWhenReady = playWhenReady }
    }

    override fun clearMediaItems() {
        runOnAppThread { exoPlayer.clearMediaItems() }
    }

    override fun getAudioFormat(): Format? = exoPlayer.audioFormat

    override fun isCurrentWindowLive(): Boolean {
        return runOnAppThread { exoPlayer.isCurrentWindowLive }
    }

    override fun getBufferedPosition(): Long = runOnAppThread { exoPlayer.bufferedPosition }

    override fun getPlayWhenReady(): Boolean {
        return runOnAppThread { exoPlayer.playWhenReady }
    }

    override fun getCurrentTimeline(): Timeline = runOnAppThread { exoPlayer.currentTimeline }

    override fun getPlaybackParameters(): PlaybackParameters = runOnAppThread { exoPlayer.playbackParameters }

    override fun setPlaybackParameters(value: PlaybackParameters) {
        runOnAppThread { exoPlayer.playbackParameters = value }
    }

    override fun getVideoFormat(): Format? = exoPlayer.videoFormat

    override fun getRendererCount(): Int = runOnAppThread { exoPlayer.rendererCount }

    override fun getPlaybackState(): Int = runOnAppThread { exoPlayer.playbackState }

    /**
     * Drops the listener from the stored set so release will not detach it again, then removes it
     * from the player.
     */
    override fun removePlayerListener(listener: Player.Listener?) {
        if (released || listener == null) return

        playerListeners -= listener
        exoPlayer.removeListener(listener)
    }

    override fun getVolume(): Float = throw IllegalStateException("Not implemented")

    override fun setVolume(value: Float) {
        // Clamps to the 0 to 1 range, so 1.3 becomes 1 and -0.2 becomes 0.
        runOnAppThread { exoPlayer.volume = value.coerceIn(0f, 1f) }
    }

    override fun getSeekParameters(): SeekParameters = throw IllegalStateException("Not implemented")

    override fun setSeekParameters(value: SeekParameters) {
        runOnAppThread { exoPlayer.setSeekParameters(value) }
    }

    override fun getRendererType(index: Int): Int {
        return runOnAppThread { exoPlayer.getRendererType(index) }
    }

    override fun addPlayerListener(listener: Player.Listener?) {
        if (released || listener == null) return

        playerListeners += listener
        exoPlayer.addListener(listener)
    }

    /**
     * Registers on every current source at once; setMediaSources also registers it on sources
     * given later.
     */
    override fun addMediaSourceEventListener(listener: MediaSourceEventListener?) {
        if (released || listener == null) return

        mediaSourceEventListeners += listener
        mediaSources.forEach { it.addEventListener(mainHandler, listener) }
    }

    override fun addAnalyticsListener(listener: AnalyticsListener?) {
        if (released || listener == null) return

        analyticsListeners += listener
        exoPlayer.addAnalyticsListener(listener)
    }

    /**
     * Changes only the set that renderFrameNotifier reads; the player itself is not touched.
     */
    override fun removeOnReadyCallback(onRenderFrameBlock: () -> Unit) {
        renderFrameCallbacks -= onRenderFrameBlock
    }

    override fun addOnReadyCallback(onRenderFrameBlock: () -> Unit) {
        renderFrameCallbacks += onRenderFrameBlock
    }

    override fun removeAnalyticsListener(listener: AnalyticsListener?) {
        if (released || listener == null) return

        analyticsListeners -= listener
        exoPlayer.removeAnalyticsListener(listener)
    }

    /**
     * Callbacks for each rendered video frame; the player holds frameMetadataListener only while
     * this set is non-empty.
     */
    private var frameRenderedListeners = setOf<() -> Unit>()

    /** Tells every frame listener of each rendered video frame; set while any listener is added. */
    private val frameMetadataListener = VideoFrameMetadataListener { _, _, _, _ ->
        frameRenderedListeners.forEach { it() }
    }

    override fun addOnFrameRenderedListener(listener: () -> Unit) {
        if (released) return

        // Installs the shared metadata listener only on the change from empty to one listener, so
        // adding a second listener does not set it again.
        if (frameRenderedListeners.isEmpty()) exoPlayer.setVideoFrameMetadataListener(frameMetadataListener)
        frameRenderedListeners += listener
    }

    override fun removeOnFrameRenderedListener(listener: () -> Unit) {
        frameRenderedListeners -= listener
        // Clears the player's frame metadata listener once the last listener is gone; removing an
        // unknown listener while the set is empty also clears it.
        if (frameRenderedListeners.isEmpty()) exoPlayer.clearVideoFrameMetadataListener(frameMetadataListener)
    }

    override fun setVideoSurfaceHolder(holder: SurfaceHolder?) {
        // Keeps only the latest target: setting a holder forgets any stored surface, and
        // setVideoSurface does the reverse.
        this.surfaceHolder = holder
        this.surface = null
        runOnAppThread { exoPlayer.setVideoSurfaceHolder(holder) }
    }

    override fun setVideoSurface(videoSurface: Surface?) {
        this.surface = videoSurface
        this.surfaceHolder = null
        runOnAppThread { exoPlayer.setVideoSurface(videoSurface) }
    }

    override fun removeMediaSourceEventListener(listener: MediaSourceEventListener?) {
        if (released || listener == null) return

        mediaSourceEventListeners -= listener
        mediaSources.forEach { it.removeEventListener(listener) }
    }

    /**
     * Only changes the set that metadataCallback reads; nothing is registered on the player.
     */
    override fun addEventListener(onMetadataDecodedCallback: MetadataListener) {
        if (released) return

        metadataCallbacks += onMetadataDecodedCallback
    }

    override fun removeEventListener(onMetadataDecodedCallback: MetadataListener) {
        if (released) return

        metadataCallbacks -= onMetadataDecodedCallback
    }

    /**
     * Runs as one block on the app thread so the stored list, listener registration and player
     * sources change together before prepare starts loading.
     */
    override fun setMediaSources(mediaSourceList: List<MediaSource>, useLazyPreparation: Boolean) {
        runOnAppThread {
            mediaSources.clear()
            mediaSources.addAll(mediaSourceList)
            attachMediaSourceListeners()
            exoPlayer.setUseLazyPreparation(useLazyPreparation)
            exoPlayer.setMediaSources(mediaSourceList)
            exoPlayer.prepare()
        }
    }

    /**
     * True only when play is requested and the state is READY; buffering with playWhenReady set
     * gives false.
     */
    override fun isPlaying(): Boolean = runOnAppThread { exoPlayer.playWhenReady && exoPlayer.playbackState == Player.STATE_READY }

    override fun isLoading(): Boolean = runOnAppThread { exoPlayer.isLoading }

    override fun getCurrentWindowIndex(): Int = runOnAppThread { exoPlayer.currentWindowIndex }

    override fun prepare() {
        runOnAppThread { exoPlayer.prepare() }
    }

    override fun seekTo(windowIndex: Int, positionMs: Long) {
        runOnAppThread { exoPlayer.seekTo(windowIndex, positionMs) }
    }

    override fun seekToPosition(position: Long) {
        runOnAppThread { exoPlayer.seekTo(position) }
    }

    // Runs the block on ExoPlayer's application thread and blocks until its result is available
    private fun <T> runOnAppThread(block: () -> T): T {
        // The immediate dispatcher runs the block in place when already on the app looper's
        // thread, avoiding a post to a looper that this blocked thread could never service; from
        // any other thread the caller waits until the block finishes and gets its result.
        return runBlocking(mainDispatcher.immediate) { block() }
    }
}
