/*
 * Implements DurationSource for one source id by reading positions from the current
 * CompositeLoader and converting them to seconds. The no-argument methods return null when there
 * is no loader. The overloads that take an active source id fall back to the ExoPlayerApi buffered
 * position when the loader is missing or reports null, but only when that id matches this
 * tracker's source. Every microsecond value passes through toSeconds, which maps two reserved long
 * values before converting.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.config.TimeConversions;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.source.CompositeLoader;
import com.bitmovin.player.source.CompositeLoaderFactory;
import com.bitmovin.player.util.TimeUtils;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class SourceDurationTracker implements DurationSource {
    private final com.bitmovin.player.playback2.DurationSource durationService;
    private final ExoPlayerApi exoPlayer;
    private final CompositeLoaderFactory loaderFactory;
    private final String sourceId;

    @Inject
    public SourceDurationTracker(String sourceId, com.bitmovin.player.playback2.DurationSource durationService, CompositeLoaderFactory loaderFactory, ExoPlayerApi exoPlayer) {
        this.sourceId = sourceId;
        this.durationService = durationService;
        this.loaderFactory = loaderFactory;
        this.exoPlayer = exoPlayer;
    }

    /**
     * The factory is asked on each call, so a loader that appears or goes away later is seen by
     * the next query.
     */
    private final CompositeLoader getLoadInfo() {
        return this.loaderFactory.getCompositeLoader();
    }

    @Override // com.bitmovin.player.buffer.DurationSource
    public Double getBackwardDuration() {
        CompositeLoader load = getLoadInfo();
        if (load == null) {
            return null;
        }
        // Takes the loader's video buffer start position, so the sentinel handling in toSeconds
        // applies here too.
        return toSeconds(load.getVideoBufferStartPositionUs());
    }

    @Override // com.bitmovin.player.buffer.DurationSource
    public Double getForwardDuration() {
        CompositeLoader load = getLoadInfo();
        if (load == null) {
            return null;
        }
        return toSeconds(load.getAudioBufferStartPositionUs());
    }

    private final long getSourceDurationOrDefault(String activeSourceId) {
        // When the ids differ, this returns Long.MIN_VALUE + 1, which toSeconds maps to null. A
        // null activeSourceId matches only if sourceId is also null.
        return Intrinsics.areEqual(activeSourceId, this.sourceId) ? TimeConversions.longSecondsToMillis(this.exoPlayer.getBufferedPosition()) : -9223372036854775807L;
    }

    @Override // com.bitmovin.player.buffer.DurationSource
    public Double getBackwardDuration(String activeSourceId) {
        CompositeLoader load = getLoadInfo();
        Long l = null;
        if (load != null) {
            l = load.getAudioBufferedPositionUs();
        }
        // Reached both when there is no loader and when the loader reports no audio buffered
        // position.
        if (l == null) {
            l = Long.valueOf(getSourceDurationOrDefault(activeSourceId));
        }
        return toSeconds(l.longValue());
    }

    @Override // com.bitmovin.player.buffer.DurationSource
    public Double getForwardDuration(String activeSourceId) {
        CompositeLoader load = getLoadInfo();
        Long l = null;
        if (load != null) {
            l = load.getVideoBufferedPositionUs();
        }
        if (l == null) {
            l = Long.valueOf(getSourceDurationOrDefault(activeSourceId));
        }
        return toSeconds(l.longValue());
    }

    /**
     * Two sentinels are checked before converting. Long.MIN_VALUE becomes the full duration from
     * DurationSource. Long.MIN_VALUE + 1 becomes null.
     */
    private final Double toSeconds(long us) {
        if (us == Long.MIN_VALUE) {
            return Double.valueOf(this.durationService.getDuration());
        }
        if (us == -9223372036854775807L) {
            return null;
        }
        return Double.valueOf(TimeUtils.microsecondsToSeconds(us));
    }
}
