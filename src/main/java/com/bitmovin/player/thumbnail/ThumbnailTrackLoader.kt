/*
 * Loads a WebVTT thumbnail resource and turns it into at most one single-quality thumbnail track,
 * reporting problems as source warnings instead of throwing them. The loader's result picks the
 * path. A successful load is parsed, a failed load forwards the loader's own warning, and an
 * IOException from parsing is classified by its cause before a warning is emitted. Callers get a
 * one-element list on success and an empty list otherwise.
 */
package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.error.DeficiencyReporting
import com.bitmovin.player.thumbnail3.LoadResult
import com.bitmovin.player.thumbnail3.ThumbnailLoader
import com.bitmovin.player.thumbnail3.ThumbnailResource
import com.bitmovin.player.thumbnail3.ThumbnailTrack2
import com.google.android.exoplayer2.text.SubtitleDecoderException
import java.io.IOException
import javax.inject.Inject

private val logger = ThumbnailLogger.getLogger()

internal class ThumbnailTrackLoader @Inject constructor(
    private val loader: ThumbnailLoader,
    private val webVttThumbnailParser: ThumbnailParser,
    private val deficiencyService: DeficiencyReporting,
) {
    suspend fun loadThumbnails(resource: ThumbnailResource.WebVttResource): List<ThumbnailTrack2> {
        // Builds a pair of track and error, where at most one side is non-null.
        val track = when (val result = loader.load(resource.url)) {
            is LoadResult.LoadSuccess -> {
                try {
                    ThumbnailTrack2.SingleQualityThumbnailTrack(
                        webVttThumbnailParser.parseThumbnails(result.data, resource.url),
                    ) to null
                } catch (e: IOException) {
                    // Only IOException is caught; any other exception from parsing leaves this
                    // suspend call.
                    null to e
                }
            }

            is LoadResult.LoadFailure -> {
                // No exception is carried here, so reportLoadError is skipped and only the
                // loader's warning is emitted.
                deficiencyService.emitWarningEvent(result.warning)
                null to null
            }
        }

        return track.first?.let {
            listOf(it)
        } ?: run {
            // A null error means the failure was already reported above.
            track.second?.let { reportLoadError(it) }
            emptyList()
        }
    }

    private fun reportLoadError(e: IOException) {
        // A SubtitleDecoderException cause marks a format problem. Any other cause, including
        // none, is treated as a loading failure.
        val warning = when (e.cause) {
            is SubtitleDecoderException -> {
                logger.warn("Could not parse thumbnail track", e)
                SourceEvent.Warning(SourceWarningCode.UnsupportedCodecOrFormat, "Could not parse thumbnail track")
            }

            else -> {
                logger.warn("Could not load thumbnail track", e)
                SourceEvent.Warning(SourceWarningCode.ThumbnailLoadingFailed, "Could not load thumbnail track")
            }
        }
        deficiencyService.emitWarningEvent(warning)
    }
}
