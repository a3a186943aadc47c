/*
 * Fetches each image media playlist of a thumbnail resource on the IO dispatcher and parses it on
 * the default dispatcher. Every playlist that both loads and parses becomes an
 * `AdaptiveThumbnailTrack` tagged with its resolution. Load and parse failures are sent to
 * `DeficiencyReporting` as warnings and that playlist is dropped. The result can therefore be
 * shorter than `resource.playlists` but keeps their order. Parsing reads the playlist line by
 * line, collecting tag data until a URI line closes a segment, and then expands the segments into
 * thumbnails.
 */
package com.bitmovin.player.hls3

import android.net.Uri
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.config.AttributesParser
import com.bitmovin.player.config.Resolution
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.config.toUri
import com.bitmovin.player.error.DeficiencyReporting
import com.bitmovin.player.thumbnail3.LoadResult
import com.bitmovin.player.thumbnail3.ThumbnailLoader
import com.bitmovin.player.thumbnail3.ThumbnailResource.ImageMediaPlaylistResource
import com.bitmovin.player.thumbnail3.ThumbnailTrack2.AdaptiveThumbnailTrack
import com.google.android.exoplayer2.util.ParsableByteArray
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal class ThumbnailSourceLoader @Inject constructor(
    private val scopeProvider: ScopeProvider,
    private val loader: ThumbnailLoader,
    private val deficiencyService: DeficiencyReporting,
    private val hlsManifestParser: AttributesParser,
) {

    suspend fun loadThumbnails(resource: ImageMediaPlaylistResource) =
        withContext(scopeProvider.dispatchers.ioDispatcher) {
            // Playlist URIs resolve against the directory that holds the resource base URI, not
            // against that URI itself.
            val playlistsBaseUri = ThumbnailParser.getParentDirectory(resource.baseUri.toUri())

            // `awaitAll` returns the bytes in the same order as `resource.playlists`, which the
            // `zip` below relies on to pair bytes with playlist info.
            val deferredFileBytes = resource.playlists.map {
                val relativePlaylist = it.uri.toUri()
                val fetchUri = ThumbnailParser.resolveUri(relativePlaylist, playlistsBaseUri)
                fetchBytesAsync(fetchUri)
            }.awaitAll()

            deferredFileBytes.zip(resource.playlists)
                .mapNotNull { (bytes, info) ->
                    if (bytes == null) return@mapNotNull null

                    val uri = info.uri.toUri()
                    val parentUri = ThumbnailParser.getParentDirectory(uri)
                    // Thumbnail image URIs are resolved relative to the playlist's own directory,
                    // placed under the resource's directory.
                    val baseUri = ThumbnailParser.resolveUri(parentUri, playlistsBaseUri)
                    when (val result = parsePlaylist(baseUri, info.resolution, bytes)) {
                        is PlaylistParseResult.Failure -> {
                            deficiencyService.emitWarningEvent(result.event)
                            null
                        }
                        is PlaylistParseResult.Success -> {
                            AdaptiveThumbnailTrack(result.thumbnails, info.resolution)
                        }
                    }
                }
        }

    private suspend fun fetchBytesAsync(uri: Uri) = withContext(scopeProvider.dispatchers.ioDispatcher) {
        async {
            // A load failure is reported here and turned into null, so the caller only needs to
            // skip it.
            when (val result = loader.load(uri.toString())) {
                is LoadResult.LoadFailure -> {
                    deficiencyService.emitWarningEvent(result.warning)
                    null
                }
                is LoadResult.LoadSuccess -> result.data
            }
        }
    }

    private suspend fun parsePlaylist(
        uri: Uri,
        resolution: Resolution,
        bytes: ByteArray,
    ): PlaylistParseResult = withContext(scopeProvider.dispatchers.defaultDispatcher) {
        val parsableString = ParsableByteArray()
        parsableString.reset(bytes)
        // After trimming, the first line must start with `#EXTM3U`. An empty input also fails,
        // since a null `readLine` makes the check null rather than true.
        when (parsableString.readLine()?.trim()?.startsWith("#EXTM3U")) {
            true -> Unit
            else -> return@withContext PlaylistParseResult.Failure(
                SourceEvent.Warning(
                    SourceWarningCode.UnsupportedCodecOrFormat,
                    "Missing playlist header.",
                ),
            )
        }

        var foundEnd = false
        // Holds the tags seen since the last URI line; they apply only to the next segment.
        var segmentData = SegmentData()
        // Start time of the next segment: the sum of earlier `EXTINF` durations.
        var accumulatedOffset = 0.0
        val segments = mutableListOf<Segment>()
        // Stops at `#EXT-X-ENDLIST` or at end of input. A missing `ENDLIST` is not an error, and
        // lines after it are never read.
        do {
            when (val line = parsableString.readLine()?.trim()) {
                null -> { break }
                else -> {
                    when {
                        line.isBlank() -> Unit
                        line.startsWith("#EXT-X-PLAYLIST-TYPE") -> {
                            // 1 is the VOD playlist type
                            if (ThumbnailParser.getType(line) != 1) {
                                // Any playlist type other than 1 rejects the whole playlist.
                                return@withContext PlaylistParseResult.Failure(
                                    SourceEvent.Warning(
                                        SourceWarningCode.UnsupportedCodecOrFormat,
                                        "Only VOD playlist type is supported.",
                                    ),
                                )
                            }
                        }
                        line.startsWith("#EXT-X-GAP") -> {
                            segmentData.setGap(true)
                        }
                        line.startsWith("#EXTINF") -> {
                            segmentData.duration = try {
                                ThumbnailParser.getDuration(line)
                            } catch (e: Exception) {
                                // A malformed `EXTINF` or `TILES` tag fails the whole playlist
                                // rather than skipping one segment.
                                return@withContext invalidTagFailure()
                            }
                        }
                        line.startsWith("#EXT-X-TILES") -> {
                            segmentData.tile = try {
                                ThumbnailParser.parseImageStream(hlsManifestParser, line)
                            } catch (e: Exception) {
                                return@withContext invalidTagFailure()
                            }
                        }
                        // Any non-`#` line is taken as a segment URI. For example, durations of 10
                        // and 6 give offsets 0 and 10, and the offset then reaches 16.
                        !line.startsWith("#") -> {
                            segments += Segment(
                                accumulatedOffset,
                                segmentData.duration,
                                segmentData.isGap,
                                line,
                                segmentData.tile,
                            )
                            accumulatedOffset += segmentData.duration
                            // A fresh `SegmentData` stops the gap, tile and duration values from
                            // carrying over to the next segment.
                            segmentData = SegmentData()
                        }
                        // `#`-prefixed tags that match no branch, including unknown ones, have no
                        // effect.
                        line.startsWith("#EXT-X-ENDLIST") -> {
                            foundEnd = true
                        }
                    }
                }
            }
        } while (!foundEnd)

        val thumbnails = segments
            .flatMap { segment -> ThumbnailParser.createThumbnails(segment, resolution, uri).filterIsInstance<Thumbnail>() }
        PlaylistParseResult.Success(thumbnails)
    }

    /**
     * Shared failure for `EXTINF` and `TILES` tags that cannot be parsed.
     */
    private fun invalidTagFailure(): PlaylistParseResult = PlaylistParseResult.Failure(
        SourceEvent.Warning(
            SourceWarningCode.UnsupportedCodecOrFormat,
            "Invalid playlist tag.",
        ),
    )
}
