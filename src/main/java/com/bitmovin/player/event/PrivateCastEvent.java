/*
 * Base of the events raised from cast receiver reports. Each kind of report is a final nested
 * subclass that stores what the receiver sent at construction and returns it unchanged through
 * getters; there are no setters. The base is abstract, so only these subclasses are ever created.
 */
package com.bitmovin.player.event;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.events.TimestampedEvent;

/**
 * Events raised from what the cast receiver reports: the answers to its method calls, its player
 * state and its quality changes.
 */
public abstract class PrivateCastEvent extends TimestampedEvent {

    private PrivateCastEvent() {
        super(null);
    }

    /**
     * The marker argument is ignored. This constructor only forwards to the private one, which the
     * nested subclasses call directly.
     */
    public PrivateCastEvent(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    public static final class GetAvailableAudio extends PrivateCastEvent {
        private final AudioTrack[] audioTracks;

        public GetAvailableAudio(AudioTrack[] audioTracks) {
            this.audioTracks = audioTracks;
        }

        /**
         * Returns the array it was given, not a copy, so changes to it show in the event. The
         * other array-holding events work the same way.
         */
        public AudioTrack[] getAudioTracks() {
            return audioTracks;
        }
    }

    public static final class GetAvailableSubtitles extends PrivateCastEvent {
        private final SubtitleTrack[] subtitleTracks;

        public GetAvailableSubtitles(SubtitleTrack[] subtitleTracks) {
            this.subtitleTracks = subtitleTracks;
        }

        public SubtitleTrack[] getSubtitleTracks() {
            return subtitleTracks;
        }
    }

    public static final class GetAvailableVideoQualities extends PrivateCastEvent {
        private final VideoQuality[] videoQualities;

        public GetAvailableVideoQualities(VideoQuality[] videoQualities) {
            this.videoQualities = videoQualities;
        }

        public VideoQuality[] getVideoQualities() {
            return videoQualities;
        }
    }

    public static final class GetAvailableAudioQualities extends PrivateCastEvent {
        private final AudioQuality[] audioQualities;

        public GetAvailableAudioQualities(AudioQuality[] audioQualities) {
            this.audioQualities = audioQualities;
        }

        public AudioQuality[] getAudioQualities() {
            return audioQualities;
        }
    }

    /**
     * Shares its simple name with casting.PlayerState, so that type is written out in full inside
     * this class.
     */
    public static final class PlayerState extends PrivateCastEvent {
        /**
         * The receiver's last reported state, held as one immutable data object.
         */
        private final com.bitmovin.player.casting.PlayerState playerState;

        public PlayerState(com.bitmovin.player.casting.PlayerState playerState) {
            this.playerState = playerState;
        }

        public com.bitmovin.player.casting.PlayerState getPlayerState() {
            return playerState;
        }
    }

    public static final class RemoteVideoQualityChanged extends PrivateCastEvent {
        private final String sourceQualityId;
        private final String targetQualityId;

        /**
         * The first id is the quality switched from, the second the one switched to. Either may be
         * null, since nothing checks them.
         */
        public RemoteVideoQualityChanged(String sourceQualityId, String targetQualityId) {
            this.sourceQualityId = sourceQualityId;
            this.targetQualityId = targetQualityId;
        }

        public String getSourceQualityId() {
            return sourceQualityId;
        }

        public String getTargetQualityId() {
            return targetQualityId;
        }
    }

    public static final class RemoteAudioQualityChanged extends PrivateCastEvent {
        private final String sourceQualityId;
        private final String targetQualityId;

        /**
         * Same pair of ids as the video event, for an audio quality switch.
         */
        public RemoteAudioQualityChanged(String sourceQualityId, String targetQualityId) {
            this.sourceQualityId = sourceQualityId;
            this.targetQualityId = targetQualityId;
        }

        public String getSourceQualityId() {
            return sourceQualityId;
        }

        public String getTargetQualityId() {
            return targetQualityId;
        }
    }
}
