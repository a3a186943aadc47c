/*
 * Stand-in for ExoPlayer's RenderersFactory (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/** Builds the player's renderers. */
public interface RenderersFactory {
    /**
     * ExoPlayer's createRenderers also takes an audio renderer event listener, which this stub
     * leaves out.
     */
    Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener,
            TextOutput textRendererOutput, MetadataOutput metadataRendererOutput);
}
