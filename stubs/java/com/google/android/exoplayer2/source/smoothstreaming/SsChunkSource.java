/*
 * Stand-in for ExoPlayer's source.smoothstreaming.SsChunkSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.source.chunk.ChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

/** The chunk source of one Smooth Streaming stream element. */
public interface SsChunkSource extends ChunkSource {
    /** Makes Smooth Streaming chunk sources. */
    interface Factory {
        SsChunkSource createChunkSource(LoaderErrorThrower manifestLoaderErrorThrower, SsManifest manifest, int streamElementIndex,
                ExoTrackSelection trackSelection, TransferListener transferListener);
    }

    /**
     * ExoPlayer's interface also has updateTrackSelection; without it, a retained stream here
     * cannot take a new selection.
     */
    void updateManifest(SsManifest newManifest);
}
