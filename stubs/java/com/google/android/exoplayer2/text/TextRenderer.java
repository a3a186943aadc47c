/*
 * Stand-in for ExoPlayer's text.TextRenderer (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.text;

import android.os.Looper;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Renderer;

/** The text renderer: it holds its output and decoder factory; with no samples it shows nothing. */
public final class TextRenderer implements Renderer {
    private final TextOutput output;
    private final Looper outputLooper;
    private final SubtitleDecoderFactory decoderFactory;

    public TextRenderer(TextOutput output, Looper outputLooper, SubtitleDecoderFactory decoderFactory) {
        // These are kept but never read; ExoPlayer posts decoded cues to the output on this
        // looper.
        this.output = output;
        this.outputLooper = outputLooper;
        this.decoderFactory = decoderFactory;
    }

    @Override
    public int getTrackType() {
        return C.TRACK_TYPE_TEXT;
    }
}
