/*
 * Stand-in for ExoPlayer's source.BaseMediaSource (the common base of the stand-in sources) (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

import android.os.Handler;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.util.ArrayList;

/** Keeps callers, listeners and the last timeline; subclasses prepare and create periods. */
public abstract class BaseMediaSource implements MediaSource {
    private final ArrayList<MediaSourceCaller> callers = new ArrayList<>();
    private final MediaSourceEventListener.EventDispatcher eventDispatcher = new MediaSourceEventListener.EventDispatcher();
    private final DrmSessionEventListener.EventDispatcher drmEventDispatcher = new DrmSessionEventListener.EventDispatcher();
    private Timeline timeline;

    protected abstract void prepareSourceInternal(TransferListener mediaTransferListener);

    protected abstract void releaseSourceInternal();

    protected void refreshSourceInfo(Timeline timeline) {
        this.timeline = timeline;
        for (MediaSourceCaller caller : callers) caller.onSourceInfoRefreshed(this, timeline);
    }

    protected final MediaSourceEventListener.EventDispatcher createEventDispatcher(MediaPeriodId mediaPeriodId) {
        return eventDispatcher.withParameters(0, mediaPeriodId, 0);
    }

    protected final MediaSourceEventListener.EventDispatcher createEventDispatcher(MediaPeriodId mediaPeriodId, long mediaTimeOffsetMs) {
        return eventDispatcher.withParameters(0, mediaPeriodId, mediaTimeOffsetMs);
    }

    protected final DrmSessionEventListener.EventDispatcher createDrmEventDispatcher(MediaPeriodId mediaPeriodId) {
        return drmEventDispatcher.withParameters(0, mediaPeriodId);
    }

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        eventDispatcher.addEventListener(handler, eventListener);
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        eventDispatcher.removeEventListener(eventListener);
    }

    @Override
    public final void addDrmEventListener(Handler handler, DrmSessionEventListener eventListener) {
        drmEventDispatcher.addEventListener(handler, eventListener);
    }

    @Override
    public final void removeDrmEventListener(DrmSessionEventListener eventListener) {
        drmEventDispatcher.removeEventListener(eventListener);
    }

    @Override
    public abstract MediaItem getMediaItem();

    @Override
    public final void prepareSource(MediaSourceCaller caller, TransferListener mediaTransferListener) {
        callers.add(caller);
        if (callers.size() == 1 && timeline == null) {
            prepareSourceInternal(mediaTransferListener);
        } else if (timeline != null) {
            caller.onSourceInfoRefreshed(this, timeline);
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws java.io.IOException {
    }

    /**
     * Both do nothing here, where ExoPlayer records enabled callers and calls enableInternal or
     * disableInternal when the first is enabled or the last disabled.
     */
    @Override
    public final void enable(MediaSourceCaller caller) {
    }

    @Override
    public final void disable(MediaSourceCaller caller) {
    }

    @Override
    public abstract MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs);

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
    }

    @Override
    public final void releaseSource(MediaSourceCaller caller) {
        callers.remove(caller);
        if (callers.isEmpty()) {
            timeline = null;
            releaseSourceInternal();
        }
    }
}
