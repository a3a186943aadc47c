/*
 * Stand-in for ExoPlayer's ExoPlaybackException (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2;

/** A playback error with the kind of part that raised it. */
public final class ExoPlaybackException extends PlaybackException {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;

    public final int type;

    public ExoPlaybackException(int type, Throwable cause, int errorCode) {
        // The message is taken from the cause, whereas ExoPlayer builds it from the error type,
        // such as a source or renderer error.
        super(cause == null ? null : cause.getMessage(), cause, errorCode);
        this.type = type;
    }

    /** The source's IOException; only for TYPE_SOURCE. */
    public java.io.IOException getSourceException() {
        if (type != TYPE_SOURCE) throw new IllegalStateException();
        return (java.io.IOException) getCause();
    }

    /** The renderer's Exception; only for TYPE_RENDERER. */
    public Exception getRendererException() {
        if (type != TYPE_RENDERER) throw new IllegalStateException();
        return (Exception) getCause();
    }
}
