/*
 * Decides whether the last source in the SourceCollection has enough forward buffer on both audio
 * and video to count as sufficient; with no source it answers false.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.source2.ManagedSource;
import com.bitmovin.player.source2.SourceCollection;

import javax.inject.Inject;

public final class BufferSufficiency {
    private final SourceCollection sourceProvider;

    @Inject
    public BufferSufficiency(SourceCollection sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public final boolean hasSufficientBuffer() {
        ManagedSource s = sourceProvider.getLastSource();
        if (s == null) {
            return false;
        }
        BufferType type = BufferType.ForwardDuration;
        // The smaller of the two forward levels must exceed 0.5: audio 2.0 and video 0.4 give 0.4,
        // so the result is false.
        return Math.min(s.getBufferLevel(type, MediaType.Audio).getLevel(), s.getBufferLevel(type, MediaType.Video).getLevel()) > 0.5d;
    }
}
