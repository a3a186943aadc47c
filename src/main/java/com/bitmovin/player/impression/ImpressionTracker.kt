/*
 * Sends a licensing impression once per playback or playlist item. Player events call
 * sendImpressionIfIdle, which uses an atomic flag so only the first trigger launches a JSON POST
 * in the coroutine scope. If a request throws or returns IoRequestFailure, its timestamp is kept
 * in a SharedPreferences string set. If it returns RequestFailure, handleImpressionResponse may
 * emit an Impression event and then resends and clears every stored timestamp. Only
 * PlaybackFinished and PlaylistTransition clear the flag, and dispose makes every handler return
 * early.
 */
package com.bitmovin.player.impression

import android.content.SharedPreferences
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.on
import com.bitmovin.player.api.event.data.ImpressionData
import com.bitmovin.player.config.Clock
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.connection.isConnectingOrConnected
import com.bitmovin.player.events.PlayerEventDispatcher
import com.bitmovin.player.subtitlejson.GsonFactory
import com.bitmovin.player.playback.PlaybackState
import com.bitmovin.player.playback.isActiveState
import com.bitmovin.player.source2.ContentType
import com.bitmovin.player.source2.HttpClient
import com.bitmovin.player.source2.RequestException.IoRequestFailure
import com.bitmovin.player.source2.LicenseKeyHolder
import com.bitmovin.player.source2.PlayerEnvironment
import com.bitmovin.player.source2.RequestException.RequestFailure
import com.bitmovin.player.state.PlayerStore
import java.net.URL
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class ImpressionTracker @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: PlayerEventDispatcher,
    private val licenseKeyHolder: LicenseKeyHolder,
    private val configService: PlayerEnvironment,
    private val sharedPreferences: SharedPreferences,
    private val httpService: HttpClient,
    private val timeProvider: Clock
) : PlayerConfig2 {

    private var disposed: Boolean = false
    private val scope = scopeProvider.createScope()
    /**
     * Stays true after the request completes, so sendImpressionIfIdle sends at most one impression
     * until a handler resets it.
     */
    private val requestPending = AtomicBoolean()

    init {
        requestPending.set(false)
        eventEmitter.on<PlayerEvent.Playing>(::onPlaying)
        eventEmitter.on<PlayerEvent.CastStopped>(::onCastStopped)
        eventEmitter.on<PlayerEvent.AdStarted>(::onAdStarted)
        eventEmitter.on<PlayerEvent.PlaybackFinished>(::onPlaybackFinished)
        eventEmitter.on<PlayerEvent.PlaylistTransition>(::onPlaylistTransition)
    }

    /**
     * Shares this object's lock with saveTimestamp, so a timestamp cannot be added between the
     * read and the remove and then be dropped unsent.
     */
    @Synchronized
    private fun sendStoredTimestamps() {
        val existing = sharedPreferences.getStringSet("timestamps", HashSet<String>())!!

        // Any resent timestamp that fails again is written back by recordImpression, because its
        // value is positive.
        sharedPreferences.edit().remove("timestamps").apply()

        for (timestamp in existing) {
            // Calls sendImpression directly and so bypasses requestPending; each call sets
            // imprToBeRemoved to true.
            sendImpression(timestamp.toLong(), true)
        }
    }

    override fun dispose() {
        scope.cancel()
        eventEmitter.off<PlayerEvent.Playing>(::onPlaying)
        eventEmitter.off<PlayerEvent.CastStopped>(::onCastStopped)
        eventEmitter.off<PlayerEvent.AdStarted>(::onAdStarted)
        eventEmitter.off<PlayerEvent.PlaybackFinished>(::onPlaybackFinished)
        eventEmitter.off<PlayerEvent.PlaylistTransition>(::onPlaylistTransition)

        disposed = true
    }

    private fun handleImpressionResponse(licenseInfo: LicenseInfo) {
        if (disposed) {
            return
        }

        val enabled = licenseInfo.isEnabled

        // The Impression event is emitted only when isEnabled is false. Its fields come from the
        // same LicenseInfo that was sent.
        if (!enabled) {
            val impressionData = ImpressionData(
                licenseInfo.version,
                licenseInfo.domain,
                licenseInfo.key,
                licenseInfo.platform
            )

            eventEmitter.emit(PlayerEvent.Impression(impressionData))
        }

        // Runs whether or not an event was emitted.
        sendStoredTimestamps()
    }

    private fun sendImpression(timestamp: Long?, imprToBeRemoved: Boolean) {
        val licenseInfo = LicenseInfo(
            configService.version,
            configService.packageName2,
            licenseKeyHolder.licenseKey,
            timestamp,
            configService.userAgent,
            imprToBeRemoved
        )

        scope.launch {
            // Any exception here is logged and turned into IoRequestFailure, so it takes the same
            // path as a reported I/O failure.
            val impressionResponse = try {
                val url = URL("https://licensing.bitmovin.com/impression")
                val encodedBody = GsonFactory.getGson().toJson(licenseInfo)
                httpService.post(url, ContentType.Json, emptyMap(), encodedBody, 30000L)
            } catch (error: Throwable) {
                LoggerProvider.getLogger().debug("Could not send impression request. Cause: ", error)
                IoRequestFailure(null, null)
            }

            // IoRequestFailure is checked first, so it wins if it also matches RequestFailure. Any
            // other result does nothing.
            when (impressionResponse) {
                is IoRequestFailure -> recordImpression(licenseInfo)
                is RequestFailure -> handleImpressionResponse(licenseInfo)
            }
        }
    }

    // Keeps the timestamp of an impression that could not be sent, so it is retried later.
    private fun recordImpression(licenseInfo: LicenseInfo) {
        val ts = licenseInfo.timestamp
        // A stored timestamp keeps its value, so 1000 stays 1000. A first attempt passes null and
        // gets the current time instead.
        val timestamp = if (ts != null && ts > 0) {
            ts
        } else {
            timeProvider.getCurrentTime()
        }

        saveTimestamp(timestamp)
    }

    @Synchronized
    private fun saveTimestamp(timestamp: Long) {
        val timestamps = sharedPreferences.getStringSet("timestamps", HashSet<String>())!!
        // Builds a new set instead of changing the one returned by getStringSet. For example,
        // {"1000"} plus 2000 becomes {"1000","2000"}, and a duplicate value is kept once.
        val newTimestamps = timestamps + timestamp.toString()
        sharedPreferences.edit().putStringSet("timestamps", newTimestamps).commit()
    }

    private fun onPlaying(playing: PlayerEvent.Playing) {
        if (disposed) {
            return
        }

        val connectionState = store.playerState.remoteConnection.value

        // While a cast session is connecting or connected, Playing does not trigger an impression.
        if (connectionState.isConnectingOrConnected()) {
            return
        }

        sendImpressionIfIdle()
    }

    private fun onCastStopped(castStopped: PlayerEvent.CastStopped) {
        if (disposed) {
            return
        }

        val playbackState = store.playbackState.playback.value

        // After a cast ends, an impression is sent only when playback is Stalled or Playing.
        if (playbackState in listOf(PlaybackState.Stalled, PlaybackState.Playing)) {
            sendImpressionIfIdle()
        }
    }

    private fun onAdStarted(adStarted: PlayerEvent.AdStarted) {
        if (disposed) {
            return
        }

        sendImpressionIfIdle()
    }

    private fun onPlaybackFinished(playbackFinished: PlayerEvent.PlaybackFinished) {
        if (disposed) {
            return
        }

        // Lets the next trigger after playback finishes send a new impression.
        requestPending.set(false)
    }

    private fun onPlaylistTransition(playlistTransition: PlayerEvent.PlaylistTransition) {
        if (disposed) {
            return
        }

        // The reset comes before the state check, so a new item sends at once if playback is
        // active. Otherwise it sends on its next Playing or AdStarted.
        requestPending.set(false)

        val playbackState = store.playbackState.playback.value

        if (playbackState.isActiveState()) {
            sendImpressionIfIdle()
        }
    }

    private fun sendImpressionIfIdle() {
        // Only the first of concurrent triggers gets through.
        if (requestPending.compareAndSet(false, true)) {
            sendImpression(null, false)
        }
    }
}
