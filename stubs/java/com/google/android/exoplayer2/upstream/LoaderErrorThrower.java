/*
 * Stand-in for ExoPlayer's upstream.LoaderErrorThrower (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/** Throws the error of a failed load, if any. */
public interface LoaderErrorThrower {
    void maybeThrowError() throws IOException;
}
