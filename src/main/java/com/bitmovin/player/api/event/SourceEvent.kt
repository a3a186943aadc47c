/*
 * Defines the events a source hands to listeners as subclasses of a sealed class, so a when over
 * SourceEvent can be exhaustive. Its Error and Warning carry source codes but implement the same
 * ErrorEvent and WarningEvent as the player events, so one handler can serve both.
 */
package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.deficiency.WarningEvent
import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.source.Source

/**
 * The events a source emits. Each kind is a nested class holding what its emitter hands in.
 */
sealed class SourceEvent : Event() {
    class Load(val source: Source) : SourceEvent()
    class Loaded(val source: Source) : SourceEvent()
    class Unloaded : SourceEvent()
    /**
     * Holds both values, so a listener sees the change without keeping the earlier duration
     * itself.
     */
    class DurationChanged(val from: Double, val to: Double) : SourceEvent()
    class AudioAdded(val audioTrack: AudioTrack, val time: Double) : SourceEvent()
    class AudioRemoved(val audioTrack: AudioTrack, val time: Double) : SourceEvent()
    /**
     * The old and new tracks and qualities in these events are nullable. Only the list pair in
     * VideoQualitiesChanged is non-null.
     */
    class AudioChanged(val oldAudioTrack: AudioTrack?, val newAudioTrack: AudioTrack?) : SourceEvent()
    class AudioQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality?) : SourceEvent()
    class AudioDownloadQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality?) : SourceEvent()
    class SubtitleAdded(val subtitleTrack: SubtitleTrack) : SourceEvent()
    class SubtitleRemoved(val subtitleTrack: SubtitleTrack) : SourceEvent()
    class SubtitleChanged(val oldSubtitleTrack: SubtitleTrack?, val newSubtitleTrack: SubtitleTrack?) : SourceEvent()
    class VideoQualityAdded(val videoQuality: VideoQuality) : SourceEvent()
    class VideoQualityRemoved(val videoQuality: VideoQuality) : SourceEvent()
    /**
     * Both lists are non-null, though either may be empty.
     */
    class VideoQualitiesChanged(val oldVideoQualities: List<VideoQuality>, val newVideoQualities: List<VideoQuality>) : SourceEvent()
    class VideoQualityChanged(val oldVideoQuality: VideoQuality?, val newVideoQuality: VideoQuality?) : SourceEvent()
    class VideoDownloadQualityChanged(val oldVideoQuality: VideoQuality?, val newVideoQuality: VideoQuality?) : SourceEvent()
    /**
     * lastRedirectLocation is the only nullable field. httpStatus and isSuccess are stored
     * separately, so neither is derived from the other here.
     */
    class DownloadFinished(
        val downloadType: HttpRequestType,
        val url: String,
        val lastRedirectLocation: String?,
        val downloadTime: Double,
        val httpStatus: Int,
        val size: Long,
        val isSuccess: Boolean,
    ) : SourceEvent()
    class DrmDataParsed(val drmData: DrmData) : SourceEvent()
    /**
     * Metadata here is the imported type itself, because SourceEvent has no nested class of that
     * name to shadow it.
     */
    class MetadataParsed(val metadata: Metadata, val type: String) : SourceEvent()
    /**
     * Implements ErrorEvent with a SourceErrorCode, and data defaults to null.
     */
    class Error(override val code: SourceErrorCode, override val message: String, val data: Any? = null) : SourceEvent(), ErrorEvent
    class Warning(override val code: SourceWarningCode, override val message: String) : SourceEvent(), WarningEvent
}
