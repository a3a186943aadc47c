/*
 * Runs an ExoPlayer DownloadHelper on its own handler thread and lets callers block until it is
 * prepared. prepareHelper creates the helper on that thread and starts preparation. The prepare
 * callbacks set two volatile flags, which waitUntilPrepared polls until one is set or the timeout
 * passes. close cancels the dispatcher, stops the thread and releases the helper.
 */
package com.bitmovin.player.download

import android.os.HandlerThread
import com.bitmovin.player.config.Clock
import com.bitmovin.player.config.PlayerProvider
import com.bitmovin.player.config.TimeConversions.doubleSecondsToMillis
import com.bitmovin.player.download3.DownloadHelperFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import java.io.Closeable
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

internal class ThreadedDownloadHelper(
    private val dependencyCreator: PlayerProvider,
    private val timeProvider: Clock,
) : DownloadHelper.Callback, Closeable {
    /**
     * Cached helper that prepareHelper creates and reuses, and close releases and clears.
     */
    var downloadHelper: DownloadHelper? = null
        private set

    private val handlerThread: HandlerThread by lazy {
        dependencyCreator.createHandlerThread("OffThreadDownloadHelper").also { it.start() }
    }

    private val dispatcher: CoroutineDispatcher by lazy {
        dependencyCreator.createDispatcher(handlerThread.looper, null)
    }

    /**
     * Volatile because the prepare callbacks write these flags while waitUntilPrepared reads them
     * in a loop on the caller's thread.
     */
    @Volatile
    private var prepared: Boolean = false
    @Volatile
    private var prepareFailed: Boolean = false

    override fun onPrepared(helper: DownloadHelper) {
        prepared = true
        prepareFailed = false
    }

    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
        prepared = false
        prepareFailed = true
    }

    override fun close() {
        prepared = false
        dispatcher.cancel()
        if (handlerThread.isAlive) {
            handlerThread.quit()
        }
        downloadHelper?.release()
        downloadHelper = null
    }

    /**
     * Creates a [DownloadHelper] and calls [DownloadHelper.prepare] on the configured [dispatcher] if necessary.
     *
     * If the [downloadHelper] != null, then the already created instance is returned.
     *
     * Otherwise a new [DownloadHelper] will be configured via [DownloadHelperFactory] and prepared.
     */
    fun prepareHelper(
        mediaItem: MediaItem,
        mediaSource: MediaSource?,
        trackSelectorParameters: DefaultTrackSelector.Parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT,
        rendererCapabilities: Array<RendererCapabilities> = emptyArray(),
    ): DownloadHelper = runBlocking(dispatcher) {
        // A repeat call returns the cached helper and ignores the new arguments.
        val helper = downloadHelper
        if (helper != null) {
            return@runBlocking helper
        }

        DownloadHelperFactory.createHelper(
            mediaItem,
            mediaSource,
            trackSelectorParameters,
            rendererCapabilities,
        ).also {
            downloadHelper = it
            // Preparation is asynchronous and reports to this object, so prepareHelper can return
            // before the helper is prepared.
            it.prepare(this@ThreadedDownloadHelper)
        }
    }

    internal fun waitUntilPrepared(timeoutSeconds: Double): Boolean {
        val startTime = timeProvider.getCurrentTime()
        // Busy-waits until a callback sets either flag or the clock difference reaches the timeout
        // converted by doubleSecondsToMillis.
        while (!prepared && !prepareFailed && (timeProvider.getCurrentTime() - startTime) < doubleSecondsToMillis(timeoutSeconds)) {
            // Yielding the thread allows Java to do context switching automatically and pick another thread that has started or resumed.
            Thread.yield()
        }
        // Returns false after a prepare error or a timeout.
        return prepared
    }
}
