/*
 * Wraps the library's default load control so buffer sizes can be set in seconds and loading can
 * be switched off. Setters turn seconds into the microsecond fields the superclass reads, and the
 * two getters turn them back with TimeUtils. shouldContinueLoading consults the superclass only
 * while the enabled flag is set.
 */
package com.bitmovin.player.exoadapter;

import com.bitmovin.player.util.TimeUtils;
import com.bitmovin.player.config.TimeConversions;
import com.google.android.exoplayer2.DefaultLoadControl;

import javax.inject.Inject;

public class BufferLoadControl extends DefaultLoadControl {

    /**
     * Gate checked on every load decision; the constructor sets it to true, so loading follows the
     * superclass until setEnabled(false) is called.
     */
    private boolean isEnabled;

    public final double getBackBufferDuration() {
        return TimeUtils.usToSeconds(this.backBufferDurationUs);
    }

    public final double getMaxBuffer() {
        return TimeUtils.usToSeconds(this.maxBufferUs);
    }

    public final void setBackBufferDuration(double d) {
        // The value is converted from seconds to microseconds before it is stored in the
        // microsecond field, and it is read back as microseconds.
        this.backBufferDurationUs = TimeConversions.secondsToMillis(d) * 1000L;
    }

    /**
     * Uses the same path as the other setters: the millisecond result is multiplied by 1000, so
     * the stored value is in the microseconds the superclass works with.
     */
    public final void setBufferForPlayback(double d) {
        this.bufferForPlaybackUs = TimeConversions.secondsToMillis(d) * 1000L;
    }

    public final void setBufferForPlaybackAfterRebuffer(double d) {
        this.bufferForPlaybackAfterRebufferUs = TimeConversions.secondsToMillis(d) * 1000L;
    }

    /**
     * Takes effect on the next call to shouldContinueLoading.
     */
    public final void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public final void setMaxBuffer(double d) {
        this.maxBufferUs = TimeConversions.secondsToMillis(d) * 1000L;
    }

    public final void setMinBuffer(double d) {
        this.minBufferUs = TimeConversions.secondsToMillis(d) * 1000L;
    }

    @Override  // com.google.android.exoplayer2.DefaultLoadControl
    public void reset(boolean resetState) {
        super.reset(resetState);
    }

    @Override  // com.google.android.exoplayer2.DefaultLoadControl
    public boolean shouldContinueLoading(long positionUs, long bufferedUs, float speed) {
        // When disabled, this returns false without asking the superclass, so no further media is
        // requested however little is buffered.
        return this.isEnabled && super.shouldContinueLoading(positionUs, bufferedUs, speed);
    }

    @Inject
    public BufferLoadControl() {
        this.isEnabled = true;
    }

    public static final class DefaultsMarker {
        private DefaultsMarker() {
        }

        public DefaultsMarker(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new BufferLoadControl.DefaultsMarker(null);
    }
}
