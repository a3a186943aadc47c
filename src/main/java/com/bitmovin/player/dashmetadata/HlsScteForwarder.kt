/*
 * Turns SCTE tags from a source's HLS media playlist into metadata events. Each non-null window
 * information value from the source store causes the player's current timeline to be re-read.
 * Processing continues only when the media playlist differs from the last one handled. Tag times
 * are shifted by the window offset, then new tags are emitted at once as parsed metadata, and
 * every tag is put in the schedule. dispose cancels the scope that the collection runs in, so no
 * updates happen after it.
 */
package com.bitmovin.player.dashmetadata

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.config.EventSchedule
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.config.TimeConversions
import com.bitmovin.player.util.MetadataConverter
import com.bitmovin.player.events.PlayerEventSink
import com.bitmovin.player.exoadapter.ExoPlayerApi
import com.bitmovin.player.exoadapter.getHlsManifest
import com.bitmovin.player.playback2.WindowInformation
import com.bitmovin.player.playback2.getWindowOffset
import com.bitmovin.player.state.SourceStore
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.ScteTag
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class HlsScteForwarder @Inject constructor(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: SourceStore,
    private val eventEmitter: PlayerEventSink,
    private val exoPlayer: ExoPlayerApi,
    private val schedule: EventSchedule<MetadataEvent>,
) : ScteTagHandler {

    private val scope = scopeProvider.createScope()
    /**
     * Kept across playlist updates and handed to ScteTagUtils.filterNewTags, so it is used to
     * decide which tags are new; lookups depend on ScteTag equality and hashing.
     */
    private val seenTags = HashSet<ScteTag>()
    private var lastPlaylist: HlsMediaPlaylist? = null

    init {
        // Collected in this class's own scope, so it runs until dispose cancels that scope.
        store.sourceState.windowInformation.asFlow().filterNotNull().onEach { windowInfo ->
            val currentTimeline = exoPlayer.currentTimeline
            updateFromTimeline(currentTimeline, windowInfo)
        }.launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun updateFromTimeline(currentTimeline: Timeline, windowInfo: WindowInformation) {
        val hlsManifest = currentTimeline.getHlsManifest(sourceId)

        val mediaPlaylist = hlsManifest?.mediaPlaylist

        // Only process when the media playlist changed.
        if (lastPlaylist == mediaPlaylist) {
            return
        }

        // Stored before the null check, so a null playlist also counts as a change, and the next
        // non-null playlist is processed even if it equals one seen earlier.
        lastPlaylist = mediaPlaylist

        mediaPlaylist ?: return

        processScteTags(
            mediaPlaylist,
            TimeConversions.longSecondsToMillis(windowInfo.getWindowOffset()),
        )
    }

    private fun processScteTags(playlist: HlsMediaPlaylist, windowOffsetMilliseconds: Long) {
        val scteTags = ScteTagUtils.shiftTags(playlist.scteTags, windowOffsetMilliseconds) as List<ScteTag>
        ScteTagUtils.filterNewTags(scteTags, seenTags).forEach { metadata ->
            eventEmitter.emit(
                SourceEvent.MetadataParsed(
                    metadata,
                    "SCTE",
                ),
            )
        }
        // Uses the full shifted tag list, not only the new tags, so the schedule matches the
        // current playlist.
        scheduleScteTags(scteTags)
    }

    private fun scheduleScteTags(scteTags: List<ScteTag>) {
        // The schedule is cleared first and then rebuilt from this playlist's tags.
        schedule.reset()
        scteTags.forEach { scteTag ->
            val metadata = MetadataConverter.convert(scteTag)
            // Integer division turns microseconds into milliseconds, e.g. 2_500_999 µs gives 2500
            // ms.
            schedule.schedule(MetadataEvent(metadata, "SCTE"), scteTag.startOffsetUs / 1000, 0)
        }
    }
}
