/*
 * Stand-in for ExoPlayer's DefaultLoadControl (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2;

/** Decides whether to keep loading from buffer limits held in microseconds. */
public class DefaultLoadControl {
    public static final int DEFAULT_MIN_BUFFER_MS = 50_000;
    public static final int DEFAULT_MAX_BUFFER_MS = 50_000;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;

    protected long minBufferUs = DEFAULT_MIN_BUFFER_MS * 1000L;
    protected long maxBufferUs = DEFAULT_MAX_BUFFER_MS * 1000L;
    protected long bufferForPlaybackUs = DEFAULT_BUFFER_FOR_PLAYBACK_MS * 1000L;
    protected long bufferForPlaybackAfterRebufferUs = DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS * 1000L;
    protected long backBufferDurationUs;
    private boolean isLoading;

    public DefaultLoadControl() {
    }

    public void reset(boolean resetState) {
        isLoading = false;
    }

    /** Loads below the minimum buffer, stops at the maximum, and keeps the last choice between. */
    public boolean shouldContinueLoading(long positionUs, long bufferedUs, float speed) {
        // Speed and buffered bytes are ignored here, whereas ExoPlayer's version stretches the
        // minimum for speeds above 1 and also stops at its target buffer size.
        if (bufferedUs < minBufferUs) {
            isLoading = true;
        } else if (bufferedUs >= maxBufferUs) {
            isLoading = false;
        }
        return isLoading;
    }

    public long getBackBufferDurationUs() {
        return backBufferDurationUs;
    }
}
