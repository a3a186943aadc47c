/*
 * Builds the downloadable track options for a piece of offline content and keeps the per-track
 * download state in sync with the download manager's callbacks. Track groups from the download
 * helper's first period are turned into stream keys, deduplicated, and paired with their state
 * from the OfflineStateStore to form the video, audio and text entries that buildOptions returns.
 * The user's choices then go back through createDownloadRequests and getKeyIds as one request or
 * id per stream key. updateDownload and removeDownload write the new states into the same store
 * and call notifyReady or notifyCompleted only when a state changed.
 */
package com.bitmovin.player.download2

import android.content.Context
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.download.VariantStreamKey
import com.bitmovin.player.download2.DownloadUtilsKt.createOptionGroup
import com.bitmovin.player.download2.DownloadUtilsKt.resolveState
import com.bitmovin.player.download2.DownloadUtilsKt.stateFromCode
import com.bitmovin.player.download2.TrackSelectionUtilsKt.getStreamKey
import com.bitmovin.player.download2.TrackSelectionUtilsKt.getStreamKeysForAction
import com.bitmovin.player.download2.TrackSelectionUtilsKt.getTrackType
import com.bitmovin.player.download2.TrackSelectionUtilsKt.getTrackTypes
import com.bitmovin.player.download3.DownloadHelperFactory
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.state.TrackStateEntry
import com.bitmovin.player.offline2.AudioOptionEntry
import com.bitmovin.player.offline2.ContentOptions
import com.bitmovin.player.offline2.ContentOptionsImpl
import com.bitmovin.player.offline2.KeyedOfflineOptionEntry
import com.bitmovin.player.offline2.TextOptionEntry
import com.bitmovin.player.offline2.VideoOptionEntry
import com.bitmovin.player.offline2.toOptionEntries
import com.bitmovin.player.util.MimeTypeCatalog
import com.bitmovin.player.util.ParcelUtil
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.upstream.DataSource
import org.slf4j.LoggerFactory

private val logger = LoggerFactory.getLogger(OfflineDownloadHandler::class.java)

/**
 * Always ordered as video, audio, text, which is the order buildOptions destructures it in.
 */
internal typealias TrackOptions = Triple<
    List<VideoOptionEntry>,
    List<AudioOptionEntry>,
    List<TextOptionEntry>>

internal class OfflineDownloadHandler(
    offlineContent: OfflineContent,
    userAgent: String,
    context: Context,
    mimeType: MimeTypeCatalog
) : AbstractOfflineDownloader(
    offlineContent,
    userAgent,
    context,
    mimeType.mimeType
) {
    // Created lazily by the stateStore getter; release only clears it, so the same instance stays
    // in use afterwards.
    private var stateStoreField: OfflineStateStore? = null

    val stateStore: OfflineStateStore
        get() = stateStoreField ?: OfflineStateStore().also {
            stateStoreField = it
        }

    // Collects the keys and formats first, then looks up each key's stored state, so the entries
    // reflect the store at call time. Formats whose track type is not audio, video or text match
    // no branch and are dropped.
    private fun buildTrackOptions(array: TrackGroupArray, periodIndex: Int): TrackOptions {
        val videoTrack = mutableListOf<VideoOptionEntry>()
        val audioTrack = mutableListOf<AudioOptionEntry>()
        val textTrack = mutableListOf<TextOptionEntry>()

        // Holds the handler's monitor for the whole pass; getStreamKeyFormats is also synchronized
        // on it and simply re-enters.
        synchronized(this) {
            for ((key, format) in getStreamKeyFormats(
                periodIndex,
                array
            )) {
                val state = stateStore.getState(key)

                when (getTrackType(format)) {
                    C.TRACK_TYPE_AUDIO -> {
                        audioTrack += AudioOptionEntry(
                            format.id,
                            format.bitrate,
                            format.sampleMimeType,
                            format.codecs,
                            format.language,
                            format.channelCount,
                            format.sampleRate,
                            key,
                            state
                        )
                    }

                    C.TRACK_TYPE_VIDEO -> {
                        videoTrack += VideoOptionEntry(
                            format.id,
                            format.bitrate,
                            format.sampleMimeType,
                            format.codecs,
                            format.language,
                            format.width,
                            format.height,
                            format.frameRate,
                            key,
                            state
                        )
                    }

                    C.TRACK_TYPE_TEXT -> {
                        textTrack += TextOptionEntry(
                            format.id,
                            format.bitrate,
                            format.sampleMimeType,
                            format.codecs,
                            format.language,
                            key,
                            state
                        )
                    }
                }
            }
        }

        return TrackOptions(videoTrack, audioTrack, textTrack)
    }

    private fun getDownloadKeys(options: OfflineContentOptions): List<StreamKey> =
        getStreamKeysForAction(options.toOptionEntries(), OfflineOptionEntryAction.Download)

    private fun getDeleteKeys(options: OfflineContentOptions): List<StreamKey> =
        getStreamKeysForAction(options.toOptionEntries(), OfflineOptionEntryAction.Delete)

    // Returns whether removing this download changed anything the listeners should hear about. A
    // request without stream keys covers the whole content, so every stored state is wiped and the
    // overall state is reset.
    private fun handleRemovedKeys(download: Download): Boolean {
        val request = download.request
        val keys = request.streamKeys

        if (keys.isEmpty()) {
            stateStore.clearStates()
            state = OfflineOptionEntryState.NotDownloaded

            return true
        }

        // Computed before the loop below overwrites the states; if every key was already
        // NotDownloaded, the removal changes nothing and false is returned.
        val isDownloaded = keys
            .map { stateStore.getState(it) }
            .any { it != OfflineOptionEntryState.NotDownloaded }

        keys.forEach {
            stateStore.setState(it, OfflineOptionEntryState.NotDownloaded)
        }

        return isDownloaded
    }

    // Returns true if at least one key's state changed. An empty stream key list means the
    // download covers everything, so every keyed option entry from buildOptions is updated
    // instead; that path requires the handler to be prepared.
    private fun handleChangedKeys(download: Download): Boolean {
        val request = download.request
        val keys = request.streamKeys.toList().ifEmpty {
            buildOptions()
                .toOptionEntries()
                .map { (it as KeyedOfflineOptionEntry).streamKey }
                .toList()
        }

        var stateChanged = false
        for (key in keys) {
            val oldState = stateStore.getState(key)
            // The new state comes from the old one plus the download's state code, and is written
            // back even when it did not change.
            val newState = resolveState(oldState, download.state)
            stateChanged = stateChanged || oldState != newState

            stateStore.setState(key, newState)
        }

        return stateChanged
    }

    // Adds one request per stream key marked for download after the requests the base class
    // builds. Each request carries a single key, an id derived from that key, and the marshalled
    // offline content as its data, so each track can be tracked and removed on its own.
    override fun createDownloadRequests(offlineContentOptions: OfflineContentOptions): List<DownloadRequest> {
        val keys = getDownloadKeys(offlineContentOptions)
        val requests = super.createDownloadRequests(offlineContentOptions).toMutableList()
        val offlineContent = ParcelUtil.marshall(offlineContent)

        for (key in keys) {
            requests += DownloadRequest
                .Builder(getIdFromStreamKey(key), uri)
                .setMimeType(downloadType)
                .setStreamKeys(listOf(key))
                .setData(offlineContent)
                .build()
        }

        return requests
    }

    override fun removeDownload(download: Download) {
        logger.debug("Download ${download.request.id} removed")
        super.removeDownload(download)

        val type = download.request.mimeType

        // The inner when(true) runs the first branch whose condition holds: adaptive formats go
        // through stream keys, WebVTT through the base class's state check, and anything else
        // counts as unchanged.
        when (
            when (true) {
                (
                    type == MimeTypeCatalog.Dash.mimeType ||
                    type == MimeTypeCatalog.Hls.mimeType ||
                    type == MimeTypeCatalog.SmoothStreaming.mimeType
                ) -> handleRemovedKeys(download)

                (type == MimeTypeCatalog.Subtitle.WebVtt.mimeType) -> hasStateChanged()
                else -> false
            }
        ) {
            // After a real change, listeners get notifyReady while other tasks are still running
            // and notifyCompleted once none remain.
            true -> if (progressTracker.hasTasks()) notifyReady() else notifyCompleted()
            else -> {}
        }
    }

    override fun getOptions(): OfflineContentOptions = buildOptions()

    override fun release() {
        super.release()
        stateStore.clearStates()
    }

    // Throws IllegalStateException before preparation, because the track groups come from the
    // download helper. Only period 0 is read.
    fun buildOptions(): ContentOptions {
        check(isPrepared) {
            "DownloadHandler not prepared"
        }

        val thumbnailEntry = thumbnailEntry
        val array = downloadHelper.getTrackGroups(0)

        // Identity check against the shared empty instance. With no track groups, a single option
        // group is returned whose state is stored under StreamKey(0, 0, 0).
        if (array === TrackGroupArray.EMPTY) {
            return createOptionGroup(
                stateStore.getState(StreamKey(0, 0, 0)),
                thumbnailEntry
            )
        }

        val (video, audio, text) = buildTrackOptions(array, 0)

        return ContentOptionsImpl(video, audio, text, thumbnailEntry)
    }

    // Tells the UI only when a tracked state actually changed and the download has not just
    // completed. For example, a DASH download moving to downloading with a new state gives
    // notifyReady, while the same change with STATE_COMPLETED does not.
    override fun updateDownload(download: Download) {
        super.updateDownload(download)
        logger.debug("Download changed for ${download.request.id} to ${download.state}")

        val type = download.request.mimeType

        val uiUpdated = when (
            when (true) {
                (
                    type == MimeTypeCatalog.Dash.mimeType ||
                    type == MimeTypeCatalog.Hls.mimeType ||
                    type == MimeTypeCatalog.SmoothStreaming.mimeType
                ) -> handleChangedKeys(download)

                (type == MimeTypeCatalog.Subtitle.WebVtt.mimeType) -> updateState(download)
                else -> false
            }
        ) {
            true -> download.state != Download.STATE_COMPLETED
            else -> false
        }

        if (uiUpdated) notifyReady()
    }

    // Returns stream keys in group and track order; the LinkedHashMap keeps that order for the
    // option lists. Tracks whose type is not in getTrackTypes, or for which no key can be made,
    // are skipped.
    @Synchronized
    private fun getStreamKeyFormats(
        periodIndex: Int,
        array: TrackGroupArray
    ): MutableMap<StreamKey, Format> {
        val streams: MutableMap<StreamKey, Format> = LinkedHashMap()

        for (j in 0 until array.length) {
            val group = array[j]

            iterate@ for (i in 0 until group.length) {
                val format = group.getFormat(i)
                val trackType = getTrackType(format)

                if (trackType in getTrackTypes()) {
                    val key = createOptionKey(
                        periodIndex,
                        i,
                        group,
                        format
                    ) ?: continue@iterate

                    // Simple deduplication logic
                    val added = streams[key]

                    // When two formats map to the same key, text is always replaced and audio is
                    // replaced by video. Any other clash keeps the first format, so video is
                    // preferred over audio, and audio over text.
                    if (added != null) {
                        val addedType = getTrackType(added)

                        if (
                            addedType == C.TRACK_TYPE_TEXT ||
                            (
                                addedType == C.TRACK_TYPE_AUDIO &&
                                trackType == C.TRACK_TYPE_VIDEO
                                )
                        ) {
                            streams[key] = format
                        }
                    } else {
                        streams[key] = format
                    }
                }
            }
        }

        return streams
    }

    // Returns null when getStreamKey finds no key for the track, and the caller then skips that
    // track. Otherwise it copies the group and stream index and tags them with the period and the
    // format's track type.
    @Synchronized
    private fun createOptionKey(
        periodIndex: Int,
        trackIndex: Int,
        group: TrackGroup,
        format: Format
    ): VariantStreamKey? {
        val key = getStreamKey(
            downloadHelper,
            periodIndex,
            group,
            trackIndex
        ) ?: return null

        return VariantStreamKey(
            periodIndex,
            key.groupIndex,
            key.streamIndex,
            getTrackType(format)
        )
    }

    // Entries that applyTrackState handles (returns true for) are left out, as are null entries
    // and tracks that are not StreamKeys. Each remaining track gets the state decoded from its
    // index. Because associate is used, a later entry for the same track overwrites an earlier
    // one.
    protected override fun onTrackStatesLoaded(trackStates: Array<out TrackStateEntry>) {
        trackStates
            .asSequence()
            .filterNotNull()
            .filter { !applyTrackState(it) }
            .associate {
                (it.track as? StreamKey) to stateFromCode(it.index)
            }
            .filterKeys { it != null }
            .mapKeys { it.key as StreamKey }
            .forEach { (key, value) ->
                stateStore.setState(key, value)
            }
    }

    protected override fun initialize() {
    }

    protected override fun createDownloadHelper(
        dataSourceFactory: DataSource.Factory,
        context: Context
    ): DownloadHelper = DownloadHelperFactory.createHelperWithFactory(
        uri,
        downloadType,
        context,
        dataSourceFactory
    )

    // Adds an id for every stream key marked for deletion to the ids from the base class, using
    // the same getIdFromStreamKey mapping as createDownloadRequests, so deletions target the
    // per-key requests built there.
    override fun getKeyIds(offlineContentOptions: OfflineContentOptions): List<String> {
        val keys = getDeleteKeys(offlineContentOptions)
        val requests = super.getKeyIds(offlineContentOptions).toMutableList()

        for (key in keys) {
            requests.add(getIdFromStreamKey(key))
        }

        return requests
    }
}
