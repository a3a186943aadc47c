/*
 * Stand-in for ExoPlayer's source.CompositeSequenceableLoaderFactory (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

/** Makes the loader that joins a period's loaders. */
public interface CompositeSequenceableLoaderFactory {
    SequenceableLoader createCompositeSequenceableLoader(SequenceableLoader... loaders);
}
