/*
 * Stand-in for ExoPlayer's upstream.cache.Cache (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream.cache;

/** A cache of resources by key. */
public interface Cache {
    void removeResource(String key);

    void release();
}
