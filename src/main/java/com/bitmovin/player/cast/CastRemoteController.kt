/*
 * Turns player commands into Cast remote-media calls: loading a source at a start time, live time
 * shifts, audio and subtitle selection, and playback speed. Every remote call goes through
 * getCastRemote, which runs its block on the main handler and only when the current session is
 * connected and has a remote media client. Whether the stream is live and whether it was playing
 * are read from the CastStateTracker's playerState. That tracker also serves as this class's event
 * emitter by delegation. The CastPlaybackHandler maps a source to its queue item id. After
 * dispose, sendMessage ignores every message.
 */
package com.bitmovin.player.cast

import android.os.Handler
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.config.TimeConversions
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.events.TypedEventEmitter
import com.bitmovin.player.source2.SourceCollection
import com.bitmovin.player.source2.TimeUtils
import com.bitmovin.player.util.TimeUtils.runOnHandler
import org.slf4j.LoggerFactory
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import org.json.JSONObject
import javax.inject.Inject

/**
 * Responsible for executing [CastMessagingService] calls on the cast remote to control playback.
 */
internal class CastRemoteController @Inject constructor(
    val castContext: CastContext,
    private val mainHandler: Handler,
    val sourceProvider: SourceCollection,
    val cafStateConverter: CastStateTracker,
    val castSourcesMapper: CastPlaybackHandler
) : CastMessagingService, TypedEventEmitter<PrivateCastEvent> by cafStateConverter {

    private var isDisposed = false

    override fun loadSource(to: Source, time: Double) {
        // Negative start times are clamped, so -5.0 becomes 0.0 before the conversion to
        // milliseconds.
        val actualTimeSeconds = time.coerceAtLeast(0.0)
        val timeMs = TimeConversions.doubleSecondsToMillis(actualTimeSeconds)
        getCastRemote { _, client ->
            if (castSourcesMapper.getSourceIndex(to)?.let { it == client.mediaStatus?.currentItemId } == true) {
                // Seeking inside the current item is enough when the source's queue index equals
                // the item now playing on the receiver. A null index, or a different one, takes
                // the jump path below.
                client.seek(MediaSeekOptions.Builder()
                    .setPosition(timeMs)
                    .build()
                )
            } else {
                // A null index means the source has no entry in the cast queue mapping, so nothing
                // is sent to the receiver and only a warning is logged.
                val sourceIndex = castSourcesMapper.getSourceIndex(to)
                if (sourceIndex == null) {
                    LoggerFactory.getLogger(CastRemoteController::class.java).warn("Seeking on the remote player is not possible, as the playlist state is inconsistent")
                    return@getCastRemote
                }

                // The playing state is captured before the jump. After queueJumpToItem completes,
                // the callback restores it: it plays if the player was playing or buffering, and
                // pauses otherwise.
                val isPlaying = cafStateConverter.playerState.isPlayingOrBuffering

                client.queueJumpToItem(sourceIndex, timeMs, JSONObject())
                    .setResultCallback {
                        if (isPlaying) {
                            client.play()
                        } else {
                            client.pause()
                        }
                    }
            }
        }
    }

    /**
     * Resets the tracker's state and sets the flag that makes sendMessage ignore later messages.
     */
    override fun dispose() {
        cafStateConverter.resetState()
        isDisposed = true
    }

    // region emulating player

    override fun sendMessage(name: String?, vararg arguments: Any) {
        if (isDisposed) {
            return
        }
        // Unknown names are ignored. The first argument is cast to the type the command needs, so
        // an empty argument list or a wrong type throws.
        when (name) {
            "timeShift" -> timeShift(arguments.first() as Double)
            "setAudio" -> setAudio(arguments.first() as String?)
            "setSubtitle" -> setSubtitle(arguments.first() as String?)
            "setPlaybackSpeed" -> setPlaybackSpeed(arguments.first() as Float)
        }
    }

    private fun timeShift(offset: Double) {
        // Time shifting only applies to live streams; for other streams the call does nothing.
        if (!cafStateConverter.playerState.isLive) {
            return
        }

        // Positive offsets are converted with TimeUtils.remainingTime; an offset of 0 seeks to the live edge.
        val target = if (offset > 0) {
            TimeUtils.remainingTime(offset)
        } else {
            offset
        }

        getCastRemote { _, client ->
            val position = client.approximateLiveSeekableRangeEnd + TimeConversions.doubleSecondsToMillis(target)

            // The position is the receiver's approximate end of the live seekable range plus the
            // offset, so an offset of -30 seconds lands 30 seconds before that end. A target of
            // exactly 0 also requests seek-to-infinite, which sends the receiver to the live edge.
            val seekOptions = MediaSeekOptions.Builder().run {
                setPosition(position)
                setIsSeekToInfinite(target == 0.0)

                build()
            }
            client.seek(seekOptions)
        }
    }

    private fun setAudio(identifier: String?) {
        updateActiveTracks(identifier) { CastMediaStatusKt.filterAudioMediaTracks(it) }
    }

    private fun setSubtitle(identifier: String?) {
        updateActiveTracks(identifier) { CastMediaStatusKt.filterSubtitleMediaTracks(it) }
    }

    private fun setPlaybackSpeed(speed: Float) {
        getCastRemote { _, client ->
            client.setPlaybackRate(speed.toDouble())
        }
    }

    /**
     * Keeps the active tracks of every other type and replaces the tracks of the filtered type
     * with at most one chosen track.
     */
    private fun updateActiveTracks(identifier: String?, allSelectableTracks: (MediaStatus?) -> List<MediaTrack>) {
        getCastRemote { _, client ->
            // first, retrieve complete list of selectable tracks from media status.
            val tracksForType = allSelectableTracks(client.mediaStatus)
                .map { it.id }

            // Drops the active ids that belong to this type. For example, with active ids [1
            // (audio), 5 (subtitle)], setAudio("2") produces [5, 2].
            val currentActiveTracks = client.mediaStatus?.activeTrackIds
                ?.filterNot { tracksForType.contains(it) }
                ?.toMutableList()
                ?: mutableListOf()

            // then add whatever track is provided to make an exclusive choice of track.
            identifier?.toDoubleOrNull()?.let {
                // The identifier is parsed as a number, so "2.7" becomes id 2. A null or
                // non-numeric identifier leaves no track of this type active.
                currentActiveTracks.add(it.toLong())
            }

            client.setActiveMediaTracks(currentActiveTracks.toLongArray())
        }
    }

    /**
     * This is just a convenience wrapper for executing commands against the cast remote. this is to reduce boilerplate.
     */
    private fun getCastRemote(block: (CastSession?, RemoteMediaClient) -> Unit) {
        // When there is no connected session or no remote media client, the command is dropped
        // without notice.
        runOnHandler(mainHandler) {
            // retrieve state
            val session = castContext.sessionManager.currentCastSession
            if (session?.isConnected == true) {
                session.remoteMediaClient?.let {
                    block(session, it)
                }
            }
        }
    }

    // endregion
}
