/*
 * Turns the formats of a video track group into VideoQuality objects. It asks the injected filter
 * about each format; where acceptsTrack returns true, it reports an UnsupportedCodecOrFormat
 * warning and leaves that format out. The kept formats take their final label from AudioLabeler,
 * using the config of this source.
 */
package com.bitmovin.player.quality

import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.error.DeficiencyReporting
import com.bitmovin.player.source2.SourceCollection
import com.bitmovin.player.util.AudioLabeler
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import java.util.UUID
import javax.inject.Inject

/**
 * Maps the formats of a video track group to [VideoQuality]s.
 */
class VideoQualityFactory @Inject constructor(
    private val sourceId: String,
    private val deficiencyService: DeficiencyReporting,
    private val mediaFormatFilter: TrackSelectionFilter,
    private val sourceProvider: SourceCollection
) : VideoQualityMapper {

    override fun mapVideoQualities(
        trackGroup: TrackGroup,
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo
    ): List<VideoQuality> =
        (0 until trackGroup.length).mapNotNull { formatIndex ->
            val videoFormat = trackGroup.getFormat(formatIndex)

            if (mediaFormatFilter.acceptsTrack(videoFormat, mappedTrackInfo, trackGroup, C.TRACK_TYPE_VIDEO)) {
                deficiencyService.reportWarning(SourceWarningCode.UnsupportedCodecOrFormat, videoFormat.toString())
                null
            } else {
                videoFormat.toVideoQuality()
            }
        }

    private fun Format.toVideoQuality(): VideoQuality {
        // A format without an id gets a fresh random UUID on each call, so mapping the same group
        // twice gives it different ids.
        val id = this.id ?: UUID.randomUUID().toString()
        // For example, 1280 by 720 at a bitrate of 2500700 gives "1280x720, 2500kbps", because
        // integer division truncates.
        val label = "${width}x$height, ${bitrate / 1000}kbps"
        val quality = VideoQuality(
            id = id,
            label = label,
            bitrate = bitrate,
            codec = codecs,
            frameRate = frameRate,
            width = width,
            height = height
        )
        // The result copies every field of the interim quality except the label, which
        // AudioLabeler derives from that quality and the source config.
        return VideoQuality(id, AudioLabeler.labelFor(sourceProvider.getSourceById(sourceId).config, quality), bitrate, codecs, frameRate, width, height)
    }
}
