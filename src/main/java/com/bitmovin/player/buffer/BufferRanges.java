/*
 * Value pair holding the buffered time range of video and of audio, with equality defined over
 * both ranges.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.TimeRange;

import kotlin.jvm.internal.Intrinsics;

final class BufferRanges {
    private final TimeRange audio;
    private final TimeRange video;

    public BufferRanges(TimeRange video, TimeRange audio) {
        this.video = video;
        this.audio = audio;
    }

    public final TimeRange getAudio() {
        return this.audio;
    }

    public final TimeRange getVideo() {
        return this.video;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BufferRanges)) {
            return false;
        }
        BufferRanges bufferRanges = (BufferRanges) other;
        // Intrinsics.areEqual tolerates nulls, so two instances holding null in the same slot
        // compare equal for that slot.
        if (!Intrinsics.areEqual(this.video, bufferRanges.video)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.audio, bufferRanges.audio)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with the multiplier 31, video first, so swapping the video and
        // audio ranges generally changes the hash.
        return (this.video.hashCode() * 31) + this.audio.hashCode();
    }

    @Override
    public String toString() {
        return "BufferRanges(video=" + this.video + ", audio=" + this.audio + ')';
    }
}
