/*
 * Decorates a MediaSource so that timeline updates and period handling pass through a
 * PeriodManager. When the wrapped source reports a new timeline, the period manager is updated
 * first, then the source listener, and then the player's caller. Period creation returns the
 * manager's cached holder, and release goes back through the manager. Most other calls are
 * forwarded unchanged. prepareSource must run before releaseSource, because it sets the proxy
 * caller that release reuses.
 */
package com.bitmovin.player.source;

import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaSourceWrapper implements MediaSource {

    private final MediaSource mediaSource;
    private final PeriodManager periodManager;
    private final SourceEventListener mediaSourceListener;
    /**
     * Proxy caller given to the wrapped source; it stays null until prepareSource runs.
     */
    private MediaSourceCaller internalCaller;

    public MediaSourceWrapper(@NotNull final MediaSource mediaSource, @NotNull final PeriodManager periodManager,
                              @NotNull final SourceEventListener mediaSourceListener) {
        this.mediaSource = mediaSource;
        this.periodManager = periodManager;
        this.mediaSourceListener = mediaSourceListener;
    }

    /**
     * Updating the period manager first lets it auto-prepare the first period before any listener
     * sees the timeline. The wrapper, not the inner source, is reported as the source of the
     * timeline.
     */
    private static final void notifySourceInfo(MediaSourceWrapper this$0, MediaSourceCaller caller, MediaSource source, Timeline timeline) {
        this$0.periodManager.updateTimeline(timeline);

        this$0.mediaSourceListener.onSourceTimelineChanged(this$0, timeline);
        caller.onSourceInfoRefreshed(this$0, timeline);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId mediaPeriodId, Allocator allocator, long startPosition) {
        return this.createPeriodHandle(mediaPeriodId, allocator, startPosition);
    }

    @Override
    public void prepareSource(@NotNull final MediaSourceCaller caller, @Nullable final TransferListener streamingTransferListener) {
        // The lambda captures the player's caller, so every refresh from the inner source is
        // relayed to it after the internal updates.
        this.internalCaller = (source, timeline) ->
                MediaSourceWrapper.notifySourceInfo(this, caller, source, timeline);

        mediaSource.prepareSource(internalCaller, streamingTransferListener);
        // The listener hears about creation only after the inner source's prepareSource call has
        // returned.
        this.mediaSourceListener.onSourceCreated(this);
    }

    @Override
    public void releasePeriod(@NotNull final MediaPeriod mediaPeriod) {
        // The period manager unwraps the period for the inner source and drops its cached holder.
        this.periodManager.releasePeriod(mediaPeriod);
    }

    @Override
    public void releaseSource(@NotNull final MediaSourceCaller caller) {
        // NOTE: Provide the already known internal proxy caller
        this.mediaSource.releaseSource(this.internalCaller);
        // The listener is told after the inner source has been released.
        this.mediaSourceListener.onSourceReleased(this);
    }

    @NotNull
    public MediaPeriodWrapper createPeriodHandle(@NotNull MediaPeriodId mediaPeriodId, @NotNull Allocator allocator, long startPosition) {
        this.periodManager.createPeriod(mediaPeriodId, allocator, startPosition);
        return this.periodManager.getPeriodHolder(mediaPeriodId);
    }

    @Override
    public void addDrmEventListener(Handler handler, DrmSessionEventListener eventListener) {
        mediaSource.addDrmEventListener(handler, eventListener);
    }

    @Override
    public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        mediaSource.addEventListener(handler, eventListener);
    }

    @Override
    public void disable(MediaSourceCaller caller) {
        mediaSource.disable(caller);
    }

    @Override
    public void enable(MediaSourceCaller caller) {
        mediaSource.enable(caller);
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaSource.getMediaItem();
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws java.io.IOException {
        mediaSource.maybeThrowSourceInfoRefreshError();
    }

    @Override
    public void removeDrmEventListener(DrmSessionEventListener eventListener) {
        mediaSource.removeDrmEventListener(eventListener);
    }

    @Override
    public void removeEventListener(MediaSourceEventListener eventListener) {
        mediaSource.removeEventListener(eventListener);
    }

}
