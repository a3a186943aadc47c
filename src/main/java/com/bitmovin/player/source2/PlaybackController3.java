/*
 * Lets callers seek to a time, with a flag to force the seek.
 */
package com.bitmovin.player.source2;

public interface PlaybackController3 {
    void seekTo(double time, boolean forceSeek);
}
