/*
 * Keeps an in-memory map from renderer index to the media period that renderer is reading.
 */
package com.bitmovin.player.analytics;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.analytics.ReadingPeriodTracker;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.HashMap;

import javax.inject.Inject;

public final class RendererReadingPeriodTracker implements ReadingPeriodTracker {
    /**
     * Keys are boxed renderer indices; entries are only overwritten, never removed.
     */
    private final HashMap<Integer, MediaSource.MediaPeriodId> periodIdsByRenderer = new HashMap<>();

    @Inject
    public RendererReadingPeriodTracker() {}

    @Nullable
    @Override
    public MediaSource.MediaPeriodId getReadingPeriodIdForRenderer(int rendererIndex) {
        // An index that was never updated and one updated with null both return null.
        return periodIdsByRenderer.get(rendererIndex);
    }

    @Override
    public void updateReadingPeriodIdForRenderer(int rendererIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
        // Replaces any earlier id stored for the same renderer index.
        periodIdsByRenderer.put(rendererIndex, mediaPeriodId);
    }
}
