/*
 * Stand-in for ExoPlayer's metadata.MetadataRenderer (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.metadata;

import android.os.Looper;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Renderer;

/** The metadata renderer: it holds its output and decoder factory; with no samples it sends nothing. */
public final class MetadataRenderer implements Renderer {
    private final MetadataOutput output;
    private final Looper outputLooper;
    private final MetadataDecoderFactory decoderFactory;

    public MetadataRenderer(MetadataOutput output, Looper outputLooper, MetadataDecoderFactory decoderFactory) {
        this.output = output;
        this.outputLooper = outputLooper;
        this.decoderFactory = decoderFactory;
    }

    @Override
    public int getTrackType() {
        return C.TRACK_TYPE_METADATA;
    }
}
