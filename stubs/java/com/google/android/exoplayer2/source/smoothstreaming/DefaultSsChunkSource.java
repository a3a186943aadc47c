/*
 * Stand-in for ExoPlayer's source.smoothstreaming.DefaultSsChunkSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;

/** Keeps what one stream element's chunks are loaded from; it loads none itself. */
public class DefaultSsChunkSource implements SsChunkSource {
    protected final LoaderErrorThrower manifestLoaderErrorThrower;
    protected final int streamElementIndex;
    protected final ExoTrackSelection trackSelection;
    protected final DataSource dataSource;
    protected SsManifest manifest;

    public DefaultSsChunkSource(LoaderErrorThrower manifestLoaderErrorThrower, SsManifest manifest, int streamElementIndex,
            ExoTrackSelection trackSelection, DataSource dataSource) {
        this.manifestLoaderErrorThrower = manifestLoaderErrorThrower;
        this.manifest = manifest;
        this.streamElementIndex = streamElementIndex;
        this.trackSelection = trackSelection;
        this.dataSource = dataSource;
    }

    @Override
    public void updateManifest(SsManifest newManifest) {
        // This only swaps the manifest, whereas ExoPlayer's chunk source also shifts its chunk
        // index offset so that chunk numbering stays continuous across refreshes.
        this.manifest = newManifest;
    }
}
