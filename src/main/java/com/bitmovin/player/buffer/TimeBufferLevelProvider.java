/*
 * Computes forward and backward buffer levels for one source from the buffered audio and video
 * ranges in the SourceStore and the current playback time. getLevel picks the direction, and the
 * media type then picks the range. The distance from the playback time to the range edge is
 * clamped at zero and paired with a target from BufferLoadControl. When this source is not the
 * active one, the playback time counts as 0.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.TimeRange;
import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.exoadapter.BufferLoadControl;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.state.SourceStore;

import javax.inject.Inject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class TimeBufferLevelProvider implements BufferLevelProvider {
    private final BufferLoadControl loadControl;
    private final String sourceId;
    private final SourceStore store;
    private final LatencySynchronizer timeService;

    @Inject
    public TimeBufferLevelProvider(String sourceId, SourceStore store, LatencySynchronizer timeService, BufferLoadControl loadControl) {
        this.sourceId = sourceId;
        this.store = store;
        this.timeService = timeService;
        this.loadControl = loadControl;
    }

    private final TimeRange getAudioRange() {
        return (TimeRange) this.store.getSourceState().getBufferedAudioRange().getValue();
    }

    private final double getPlaybackTime() {
        // Only the active source uses the LatencySynchronizer time. Other sources measure from 0,
        // so their forward level equals the range end.
        if (isActiveSource()) {
            return this.timeService.getCurrentTime();
        }
        return 0.0d;
    }

    private final TimeRange getVideoRange() {
        return (TimeRange) this.store.getSourceState().getBufferedVideoRange().getValue();
    }

    private final boolean isActiveSource() {
        return Intrinsics.areEqual(this.store.getPlaybackState().getActiveSourceId().getValue(), (Object) this.sourceId);
    }

    @Override // com.bitmovin.player.buffer.BufferLevelProvider
    public BufferLevel getLevel(BufferType type, MediaType media) {
        switch (type) {
            case ForwardDuration:
                return getForwardLevel(media);
            case BackwardDuration:
                return getBackwardLevel(media);
            default:
                // Any BufferType other than the two handled here throws
                // NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
        }
    }

    private final BufferLevel getBackwardLevel(MediaType media) {
        double start;
        switch (media) {
            case Video:
                start = clampBackward(getVideoRange().getStart());
                break;
            case Audio:
                start = clampBackward(getAudioRange().getStart());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Target is the load control's back buffer duration. For example, a playback time of 12
        // and a range start of 4 give a level of 8.
        return new BufferLevel(start, this.loadControl.getBackBufferDuration(), media, BufferType.BackwardDuration);
    }

    private final BufferLevel getForwardLevel(MediaType media) {
        double end;
        switch (media) {
            case Video:
                end = clampForward(getVideoRange().getEnd());
                break;
            case Audio:
                end = clampForward(getAudioRange().getEnd());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Target is the load control's max buffer. A range end of 30 at playback time 12 gives 18,
        // while an end of 10 gives 0 after clamping.
        return new BufferLevel(end, this.loadControl.getMaxBuffer(), media, BufferType.ForwardDuration);
    }

    private final double clampBackward(double time) {
        return kotlin.ranges.RangesKt.coerceAtLeast(getPlaybackTime() - time, 0.0d);
    }

    private final double clampForward(double time) {
        return kotlin.ranges.RangesKt.coerceAtLeast(time - getPlaybackTime(), 0.0d);
    }
}
