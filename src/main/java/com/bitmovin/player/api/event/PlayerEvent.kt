/*
 * Defines the closed set of event kinds a player emits, each a nested subclass of the sealed
 * PlayerEvent, which itself extends Event. Because the hierarchy is sealed, a `when` over a
 * PlayerEvent can cover every kind without an else branch, and a listener can pick out one kind by
 * its class. Kinds with no payload are plain classes rather than objects, so every emission is a
 * new instance. Error and Warning also implement ErrorEvent and WarningEvent, supplying the code
 * and message those interfaces declare.
 */
package com.bitmovin.player.api.event

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdData
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.WarningEvent
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.api.event.data.ImpressionData
import com.bitmovin.player.api.event.data.LicenseData
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.Cue
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.api.advertising.AdQuartile as Quartile
import com.bitmovin.player.api.metadata.Metadata as MetadataEntries

/**
 * The events a player emits. Each kind is a nested class holding what its emitter hands in.
 */
sealed class PlayerEvent : Event() {
    /**
     * No class here overrides equals, so two events of the same kind are equal only when they are
     * the same instance.
     */
    class Active : PlayerEvent()
    class Inactive : PlayerEvent()
    class Ready : PlayerEvent()
    /**
     * Play, Playing, Paused and TimeChanged each carry a single playback time as a Double.
     */
    class Play(val time: Double) : PlayerEvent()
    class Playing(val time: Double) : PlayerEvent()
    class Paused(val time: Double) : PlayerEvent()
    class TimeChanged(val time: Double) : PlayerEvent()
    class PlaybackFinished : PlayerEvent()
    class RenderFirstFrame : PlayerEvent()
    class StallStarted : PlayerEvent()
    class StallEnded : PlayerEvent()
    /**
     * Seek carries both ends of the jump, so a listener can compare from and to without asking the
     * player for its position.
     */
    class Seek(val from: SeekPosition, val to: SeekPosition) : PlayerEvent()
    class Seeked : PlayerEvent()
    /**
     * TimeShift carries the current position and the target as two separate Doubles.
     */
    class TimeShift(val position: Double, val target: Double) : PlayerEvent()
    class TimeShifted : PlayerEvent()
    class DvrWindowExceeded : PlayerEvent()
    class Muted : PlayerEvent()
    class Unmuted : PlayerEvent()
    class PlaylistTransition(val from: Source, val to: Source) : PlayerEvent()
    /**
     * The payload type is imported as MetadataEntries because this nested class is also named
     * Metadata; without the alias, the name Metadata inside PlayerEvent would resolve to this
     * class instead.
     */
    class Metadata(val metadata: MetadataEntries, val type: String) : PlayerEvent()
    class CueEnter(val cue: Cue) : PlayerEvent()
    class CueExit(val cue: Cue) : PlayerEvent()
    class DroppedVideoFrames(val droppedFrames: Int, val elapsedTime: Double) : PlayerEvent()
    class VideoSizeChanged(val width: Int, val height: Int, val aspectRatio: Float) : PlayerEvent()
    /**
     * Both qualities are nullable, so a change from no quality (old null) or to no quality (new
     * null) can be reported; the audio variant below follows the same rule.
     */
    class VideoPlaybackQualityChanged(val oldVideoQuality: VideoQuality?, val newVideoQuality: VideoQuality?) : PlayerEvent()
    class AudioPlaybackQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality?) : PlayerEvent()
    class VrStereoChanged(val isStereo: Boolean) : PlayerEvent()
    /**
     * Both VrViewingDirectionChange and VrViewingDirectionChanged carry only a ViewingDirection.
     */
    class VrViewingDirectionChange(val direction: ViewingDirection) : PlayerEvent()
    class VrViewingDirectionChanged(val direction: ViewingDirection) : PlayerEvent()
    class Impression(val impressionData: ImpressionData) : PlayerEvent()
    class LicenseValidated(val data: LicenseData) : PlayerEvent()
    class FullscreenEnabled : PlayerEvent()
    class FullscreenDisabled : PlayerEvent()
    class FullscreenEnter : PlayerEvent()
    class FullscreenExit : PlayerEvent()
    class PictureInPictureAvailabilityChanged(val isPictureInPictureAvailable: Boolean) : PlayerEvent()
    class PictureInPictureEnter : PlayerEvent()
    class PictureInPictureExit : PlayerEvent()
    class CastAvailable : PlayerEvent()
    class CastUnavailable : PlayerEvent()
    class CastStart : PlayerEvent()
    class CastWaitingForDevice(val castPayload: CastPayload) : PlayerEvent()
    /**
     * deviceName is nullable, so a cast session can start without a known device name.
     */
    class CastStarted(val deviceName: String?) : PlayerEvent()
    class CastStopped : PlayerEvent()
    class CastPaused : PlayerEvent()
    class CastPlaying : PlayerEvent()
    class CastPlaybackFinished : PlayerEvent()
    class CastTimeUpdated : PlayerEvent()
    /**
     * numberOfAds is an Int count; no lower bound is enforced here.
     */
    class AdScheduled(val numberOfAds: Int) : PlayerEvent()
    class AdManifestLoad(val adConfig: AdConfig?, val adBreak: AdBreak?) : PlayerEvent()
    /**
     * AdManifestLoaded adds downloadTime, a Long, to the config and break that AdManifestLoad
     * carries; both of those stay nullable.
     */
    class AdManifestLoaded(val adConfig: AdConfig?, val adBreak: AdBreak?, val downloadTime: Long) : PlayerEvent()
    class AdBreakStarted(val adBreak: AdBreak?) : PlayerEvent()
    class AdBreakFinished(val adBreak: AdBreak?) : PlayerEvent()
    /**
     * Only the numeric fields (indexInQueue, duration, timeOffset, skipOffset) are non-null; the
     * source type, click-through URL, position text and ad may each be null.
     */
    class AdStarted(
        val clientType: AdSourceType?,
        val clickThroughUrl: String?,
        val indexInQueue: Int,
        val duration: Double,
        val timeOffset: Double,
        val position: String?,
        val skipOffset: Double,
        val ad: Ad?,
    ) : PlayerEvent()
    class AdFinished(val ad: Ad?) : PlayerEvent()
    class AdSkipped(val ad: Ad?) : PlayerEvent()
    class AdClicked(val clickThroughUrl: String?) : PlayerEvent()
    /**
     * The quartile type is the advertising AdQuartile, imported as Quartile because this nested
     * class takes the name AdQuartile.
     */
    class AdQuartile(val quartile: Quartile) : PlayerEvent()
    /**
     * The ad error's code is a plain Int, whereas Error below uses PlayerErrorCode.
     */
    class AdError(val adItem: AdItem?, val code: Int, val message: String?, val adConfig: AdConfig?) : PlayerEvent()
    class Error(override val code: PlayerErrorCode, override val message: String, val data: Any? = null) : PlayerEvent(), ErrorEvent
    /**
     * Warning has no data field; only the code and message that WarningEvent requires.
     */
    class Warning(override val code: PlayerWarningCode, override val message: String) : PlayerEvent(), WarningEvent
}
