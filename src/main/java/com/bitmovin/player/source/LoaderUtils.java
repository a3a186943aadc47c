/*
 * Helpers that read the track type and buffer bounds of ExoPlayer SequenceableLoaders, used by
 * CompositeLoader for its per-type views. The public methods delegate straight to private ones.
 * Each buffer helper folds over a list, skips loaders that report its sentinel value, and returns
 * that same sentinel when no loader was folded in.
 */
package com.bitmovin.player.source;

import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper;

import java.util.Iterator;
import java.util.List;

public final class LoaderUtils {
    /**
     * Only ChunkSampleStream and HlsSampleStreamWrapper expose a primary track type; any other
     * loader yields -1, which keeps it apart from the real types.
     */
    private static final int resolvePrimaryTrackType(SequenceableLoader loader) {
        int defaultType = -1;
        if (loader instanceof ChunkSampleStream) {
            return ((ChunkSampleStream)loader).getPrimaryTrackType();
        } else {
            return loader instanceof HlsSampleStreamWrapper ? ((HlsSampleStreamWrapper)loader).getPrimaryTrackType() : defaultType;
        }
    }

    private static final long computeMaxBufferStartPositionUs(List<? extends SequenceableLoader> loaders, long initialValue) {
        Iterator<? extends SequenceableLoader> iterator = loaders.iterator();
        long result = initialValue;

        while(true) {
            SequenceableLoader loader;
            // Example with initialValue Long.MIN_VALUE: starts of 2_000_000, the sentinel, and
            // 5_000_000 give 5_000_000; an empty list, or one where every loader reports the
            // sentinel, returns the sentinel.
            do {
                if (!iterator.hasNext()) {
                    // A result still equal to initialValue counts as no loader contributing.
                    return result == initialValue ? -9223372036854775807L : result;
                }

                loader = iterator.next();
            } while(loader.getBufferStartPositionUs() == -9223372036854775807L);

            result = Math.max(result, loader.getBufferStartPositionUs());
        }
    }

    private static final long computeMinBufferedPositionUs(List<? extends SequenceableLoader> loaders, long initialValue) {
        Iterator<? extends SequenceableLoader> iterator = loaders.iterator();
        long result = initialValue;

        while(true) {
            SequenceableLoader loader;
            // Example with initialValue Long.MAX_VALUE: positions 7_000_000, Long.MIN_VALUE and
            // 3_000_000 give 3_000_000; if the list is empty or every loader is skipped,
            // Long.MIN_VALUE comes back.
            do {
                if (!iterator.hasNext()) {
                    return result == initialValue ? Long.MIN_VALUE : result;
                }

                loader = iterator.next();
            } while(loader.getBufferedPositionUs() == Long.MIN_VALUE);

            result = Math.min(result, loader.getBufferedPositionUs());
        }
    }

    public static final long getMaxBufferStartPositionUs(List loaders, long initialValue) {
        return computeMaxBufferStartPositionUs(loaders, initialValue);
    }

    public static final long getMinBufferedPositionUs(List loaders, long initialValue) {
        return computeMinBufferedPositionUs(loaders, initialValue);
    }

    public static final int getPrimaryTrackType(SequenceableLoader loader) {
        return resolvePrimaryTrackType(loader);
    }
}
