/*
 * Stand-in for ExoPlayer's upstream.Loader (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;

/** Runs loads; here only what an error answer can be. */
public final class Loader {
    /** What to do after a load error: retry (maybe resetting the error count) or stop. */
    public static final class LoadErrorAction {
        private final int type;
        private final long retryDelayMillis;

        private LoadErrorAction(int type, long retryDelayMillis) {
            this.type = type;
            this.retryDelayMillis = retryDelayMillis;
        }

        public boolean isRetry() {
            return type == 0 || type == 1;
        }
    }

    public static final LoadErrorAction RETRY = new LoadErrorAction(0, C.TIME_UNSET);
    public static final LoadErrorAction RETRY_RESET_ERROR_COUNT = new LoadErrorAction(1, C.TIME_UNSET);
    public static final LoadErrorAction DONT_RETRY = new LoadErrorAction(2, C.TIME_UNSET);
    public static final LoadErrorAction DONT_RETRY_FATAL = new LoadErrorAction(3, C.TIME_UNSET);

    public static LoadErrorAction createRetryAction(boolean resetErrorCount, long retryDelayMillis) {
        return new LoadErrorAction(resetErrorCount ? 1 : 0, retryDelayMillis);
    }

    /**
     * The private constructor leaves no way to run loads, unlike ExoPlayer's Loader, which is
     * built with a thread name and runs them.
     */
    private Loader() {
    }
}
