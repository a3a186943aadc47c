/*
 * Wraps an ExoPlayer MediaPeriod so it can be prepared ahead of the player and handed over later.
 * Most MediaPeriod calls go straight to the wrapped period, but preparation does not.
 * prepareMediaPeriod starts the wrapped period's preparation at most once, with this wrapper as
 * its callback. When the player later calls prepare, the wrapper seeks at once if already
 * prepared, keeps the position as a pending seek if preparation is in flight, or otherwise starts
 * preparation itself. onPrepared runs the internal hook, notifies the relay, applies any pending
 * seek and marks the wrapper prepared, while continue-loading requests go to the hook and then to
 * the relay.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.http.SampleAllocator;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPeriodWrapper implements WrappedMediaPeriod, MediaPeriod, MediaPeriod.Callback {
    private final MediaPeriod mediaPeriod;
    private final SampleAllocator allocator;
    private final MediaSource.MediaPeriodId mediaPeriodId;
    /**
     * Called in onPrepared with the wrapped period, before the relay is told about preparation.
     */
    private final Function1<MediaPeriod, Unit> onInternallyPrepared;
    /**
     * Invoked on every continue-loading request from the wrapped period, before that request is
     * forwarded to the relay.
     */
    private final Function0<Unit> onContinueLoadingRequested;
    /**
     * Set when the wrapped period's prepare is first called; prepareMediaPeriod checks it so
     * prepare is never called twice.
     */
    private boolean prepareRequested;
    /**
     * Becomes true only at the end of onPrepared; from then on prepare seeks directly instead of
     * queuing a position.
     */
    private boolean prepared;
    /**
     * Position to seek to once preparation completes, or null for none; written by prepare and
     * prepareAllocator, then applied and cleared in onPrepared.
     */
    private Long pendingSeekUs;
    /**
     * Built around this wrapper; it receives the player's callback in prepare and is told about
     * preparation and continue-loading events.
     */
    private final PendingCallbackForwarder callbackRelay;

    /**
     * The internal hook runs first, then the same source is forwarded to the relay.
     */
    public void onSourceContinueLoading(MediaPeriod source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.onContinueLoadingRequested.invoke();
        this.callbackRelay.forwardContinueLoading(source);
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return this.mediaPeriod.continueLoading(positionUs);
    }

    @Override
    public void discardBuffer(long positionUs, boolean toKeyframe) {
        this.mediaPeriod.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters p1) {
        Intrinsics.checkNotNullParameter(p1, "p1");
        return this.mediaPeriod.getAdjustedSeekPositionUs(positionUs, p1);
    }

    @Override
    public long getBufferStartPositionUs() {
        return this.mediaPeriod.getBufferStartPositionUs();
    }

    @Override
    public long getBufferedPositionUs() {
        return this.mediaPeriod.getBufferedPositionUs();
    }

    @Override
    public long getNextLoadPositionUs() {
        return this.mediaPeriod.getNextLoadPositionUs();
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return this.mediaPeriod.getTrackGroups();
    }

    @Override
    public boolean isLoading() {
        return this.mediaPeriod.isLoading();
    }

    @Override
    public void maybeThrowPrepareError() throws java.io.IOException {
        this.mediaPeriod.maybeThrowPrepareError();
    }

    @Override
    public void onContinueLoadingRequested(MediaPeriod source) {
        // The wrapped period calls here because prepareMediaPeriod passes this wrapper as its
        // callback.
        this.onSourceContinueLoading(source);
    }

    @Override
    public void onPrepared(MediaPeriod sourcePeriod) {
        Intrinsics.checkNotNullParameter(sourcePeriod, "sourcePeriod");
        // Order: hook, relay, pending seek, then the prepared flag. Example: the player's
        // prepare(callback, 10_000_000) arrived while preparation was in flight, so pendingSeekUs
        // is 10_000_000 and the wrapped period seeks there now.
        Object lock = this.prepared;
        synchronized(lock) {
            this.getOnInternallyPrepared().invoke(this.getWrappedPeriod());
            this.callbackRelay.onPrepared(sourcePeriod);
            Long pendingSeek = this.pendingSeekUs;
            if (pendingSeek != null) {
                this.seekToUs(pendingSeek);
            }

            // Cleared so no stale position remains once prepared is set.
            this.pendingSeekUs = null;
            this.prepared = true;
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public long readDiscontinuity() {
        return this.mediaPeriod.readDiscontinuity();
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        this.mediaPeriod.reevaluateBuffer(positionUs);
    }

    @Override
    public long seekToUs(long positionUs) {
        // Seeks the wrapped period directly; both prepare and onPrepared route their seeks through
        // here.
        return this.mediaPeriod.seekToUs(positionUs);
    }

    @Override
    public long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        Intrinsics.checkNotNullParameter(selections, "p0");
        Intrinsics.checkNotNullParameter(mayRetainStreamFlags, "p1");
        Intrinsics.checkNotNullParameter(streams, "p2");
        Intrinsics.checkNotNullParameter(streamResetFlags, "p3");
        return this.mediaPeriod.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
    }

    @Override
    public void prepare(MediaPeriod.Callback callback, long positionUs) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Object lock = this.prepared;
        synchronized(lock) {
            Long seekUs;
            // Three cases: if already prepared, seek to positionUs now; if preparation is in
            // flight, keep positionUs for onPrepared; otherwise start preparation at positionUs.
            // Each case overwrites pendingSeekUs, including any value left by prepareAllocator.
            if (this.prepared) {
                this.seekToUs(positionUs);
                seekUs = null;
            } else if (this.prepareRequested) {
                seekUs = positionUs;
            } else {
                this.prepareMediaPeriod(positionUs);
                seekUs = null;
            }

            this.pendingSeekUs = seekUs;
            Unit unit = Unit.INSTANCE;
        }

        // The callback is handed to the relay after the case is decided, outside the synchronized
        // block.
        this.callbackRelay.setCallback(callback);
    }

    /**
     * Installs the player's allocator into the SampleAllocator given at construction and stores
     * the player start position as the pending seek for onPrepared.
     */
    public final void prepareAllocator(MediaSource.MediaPeriodId mediaPeriodId, Allocator allocator, long playerStartPositionUs) {
        Intrinsics.checkNotNullParameter(mediaPeriodId, "mediaPeriodId");
        Intrinsics.checkNotNullParameter(allocator, "allocator");
        this.allocator.setAllocator(allocator);
        this.pendingSeekUs = playerStartPositionUs;
    }

    /**
     * Default-argument entry point: when bit 0 of mask is set, positionUs is replaced by 0 before
     * preparing.
     */
    public static void prepareMediaPeriod$default(MediaPeriodWrapper wrapper, long positionUs, int mask, Object marker) {

        if ((mask & 1) != 0) {
            positionUs = 0L;
        }

        wrapper.prepareMediaPeriod(positionUs);
    }

    /**
     * Starts the wrapped period's preparation at the given position with this wrapper as callback;
     * any later call, from here or from prepare, does nothing.
     */
    public final void prepareMediaPeriod(long pendingSeekUs) {
        Object lock = this.prepared;

        synchronized(lock) {
            if (!this.prepareRequested) {
                this.prepareRequested = true;
                this.getWrappedPeriod().prepare(this, pendingSeekUs);
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * Every argument is stored as given, and the relay is created around this wrapper.
     */
    public MediaPeriodWrapper(MediaPeriod mediaPeriod, SampleAllocator lateinitAllocator, MediaSource.MediaPeriodId internalMediaPeriodId, Function1<? super MediaPeriod, Unit> onInternallyPrepared, Function0<Unit> onContinueLoadingRequestedCallback) {
        Intrinsics.checkNotNullParameter(mediaPeriod, "mediaPeriod");
        Intrinsics.checkNotNullParameter(lateinitAllocator, "lateinitAllocator");
        Intrinsics.checkNotNullParameter(internalMediaPeriodId, "internalMediaPeriodId");
        Intrinsics.checkNotNullParameter(onInternallyPrepared, "onInternallyPrepared");
        Intrinsics.checkNotNullParameter(onContinueLoadingRequestedCallback, "onContinueLoadingRequestedCallback");
        this.mediaPeriod = mediaPeriod;
        this.allocator = lateinitAllocator;
        this.mediaPeriodId = internalMediaPeriodId;
        this.onInternallyPrepared = (Function1<MediaPeriod, Unit>) onInternallyPrepared;
        this.onContinueLoadingRequested = onContinueLoadingRequestedCallback;
        this.callbackRelay = new PendingCallbackForwarder(this);
    }

    @Override
    public MediaPeriod getWrappedPeriod() {
        return this.mediaPeriod;
    }

    @Override
    public MediaPeriod getBasePeriod() {
        // The result comes from WrappedMediaPeriod.Unwrapper.unwrap applied to this wrapper.
        return WrappedMediaPeriod.Unwrapper.unwrap(this);
    }

    public final MediaSource.MediaPeriodId getMediaPeriodId() {
        return this.mediaPeriodId;
    }

    public final Function1<MediaPeriod, Unit> getOnInternallyPrepared() {
        return this.onInternallyPrepared;
    }
}
