/*
 * Private cast event types describing media changes: an audio track added or removed, a new
 * manifest loaded, and a subtitle track added or removed. Each subclass exposes its payload
 * through a getter and defines value equality, hashing and a readable string over its fields. The
 * fields have no setters or constructors here; the SerializedName annotations tell Gson which JSON
 * keys fill them.
 */
package com.bitmovin.player.events;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.event.PrivateCastEvent;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public abstract class MediaEvent extends PrivateCastEvent {

    /**
     * Every subclass goes through this constructor, which always passes null up to
     * PrivateCastEvent.
     */
    protected MediaEvent() {
        super(null);
    }

    public final static class AudioAddedEvent extends MediaEvent {

        /**
         * Gson fills this from the JSON key track instead of from the field name.
         */
        @SerializedName("track")
        private AudioTrack audioTrack;

        /**
         * Has no getter; it counts only in equals, hashCode and toString.
         */
        private double time;

        public final AudioTrack getAudioTrack() {
            return this.audioTrack;
        }

        @Override
        public final boolean equals(Object obj) {
            if ((this) == (obj)) {
                return true;
            } else if (!((obj instanceof AudioAddedEvent))) {
                return false;
            } else {
                AudioAddedEvent audioaddedevent = (AudioAddedEvent) (obj);
                // Times are compared as boxed Double, so two NaN times are equal while 0.0 and
                // -0.0 are not.
                return Intrinsics.areEqual(audioTrack, audioaddedevent.audioTrack) && Intrinsics.areEqual(Double.valueOf(time), Double.valueOf(audioaddedevent.time));
            }
        }

        public final int hashCode() {
            int result = audioTrack.hashCode();
            // Example: a track hashing to 7 and a time of 0.0 give 7 * 31 + 0 = 217, since
            // Double.hashCode(0.0) is 0.
            return result * 31 + Double.hashCode(time);
        }

        public final String toString() {
            // Yields text like AudioAdded(audioTrack=<track>, time=1.5).
            return (new StringBuilder("AudioAdded(audioTrack=")).append(audioTrack).append(", time=").append(time).append(')').toString();
        }

    }

    public final static class AudioRemovedEvent extends MediaEvent {
        /**
         * Uses the same track key as AudioAddedEvent; the two differ only in type, so equal fields
         * in both still never make them equal.
         */
        @SerializedName("track")
        private AudioTrack audioTrack;
        /**
         * As in AudioAddedEvent, time is read only by equals, hashCode and toString.
         */
        private double time;

        public final AudioTrack getAudioTrack() {
            return this.audioTrack;
        }

        @Override
        public final boolean equals(Object obj) {
            if ((this) == (obj)) {
                return true;
            } else if (!((obj instanceof AudioRemovedEvent))) {
                return false;
            } else {
                AudioRemovedEvent audioremovedevent = (AudioRemovedEvent) (obj);
                return Intrinsics.areEqual(audioTrack, audioremovedevent.audioTrack) && Intrinsics.areEqual(Double.valueOf(time), Double.valueOf(audioremovedevent.time));
            }
        }

        public final int hashCode() {
            int result = audioTrack.hashCode();
            return result * 31 + Double.hashCode(time);
        }

        public final String toString() {
            return (new StringBuilder("AudioRemoved(audioTrack=")).append(audioTrack).append(", time=").append(time).append(')').toString();
        }
    }

    public final static class SourceLoadedEvent extends MediaEvent {
        /**
         * Equality and hashing rest on this string alone.
         */
        private String newManifest;

        public final String getNewManifest() {
            return this.newManifest;
        }

        @Override
        public final boolean equals(Object obj) {
            if ((this) == (obj)) {
                return true;
            } else if (!((obj instanceof SourceLoadedEvent))) {
                return false;
            } else {
                SourceLoadedEvent sourceloadedevent = (SourceLoadedEvent) (obj);
                // Intrinsics.areEqual treats two null manifests as equal.
                return Intrinsics.areEqual(newManifest, sourceloadedevent.newManifest);
            }
        }

        public final int hashCode() {
            return newManifest.hashCode();
        }

        public final String toString() {
            return (new StringBuilder("SourceLoaded(newManifest=")).append(newManifest).append(')').toString();
        }
    }

    public final static class SubtitleAddedEvent extends MediaEvent {
        /**
         * Gson reads this field from the JSON key subtitle.
         */
        @SerializedName("subtitle")
        private SubtitleTrack subtitleTrack;

        public final SubtitleTrack getSubtitleTrack() {
            return this.subtitleTrack;
        }

        @Override
        public final boolean equals(Object obj) {
            if ((this) == (obj)) {
                return true;
            } else if (!((obj instanceof SubtitleAddedEvent))) {
                return false;
            } else {
                SubtitleAddedEvent subtitleaddedevent = (SubtitleAddedEvent) (obj);
                // Only the track decides equality; the subtitle events carry no time field.
                return Intrinsics.areEqual(subtitleTrack, subtitleaddedevent.subtitleTrack);
            }
        }

        public final int hashCode() {
            return subtitleTrack.hashCode();
        }

        public final String toString() {
            return (new StringBuilder("SubtitleAdded(subtitleTrack=")).append(subtitleTrack).append(')').toString();
        }
    }

    public final static class SubtitleRemovedEvent extends MediaEvent {
        /**
         * Same subtitle key and equality rule as SubtitleAddedEvent, but the two types are never
         * equal to each other.
         */
        @SerializedName("subtitle")
        private SubtitleTrack subtitleTrack;

        public final SubtitleTrack getSubtitleTrack() {
            return this.subtitleTrack;
        }

        @Override
        public final boolean equals(Object obj) {
            if ((this) == (obj)) {
                return true;
            } else if (!((obj instanceof SubtitleRemovedEvent))) {
                return false;
            } else {
                SubtitleRemovedEvent subtitleremovedevent = (SubtitleRemovedEvent) (obj);
                return Intrinsics.areEqual(subtitleTrack, subtitleremovedevent.subtitleTrack);
            }
        }

        public final int hashCode() {
            return subtitleTrack.hashCode();
        }

        public final String toString() {
            // Yields text like SubtitleRemoved(subtitleTrack=<track>).
            return (new StringBuilder("SubtitleRemoved(subtitleTrack=")).append(subtitleTrack).append(')').toString();
        }
    }

}
