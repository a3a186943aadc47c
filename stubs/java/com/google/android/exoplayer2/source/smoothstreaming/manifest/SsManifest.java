/*
 * Stand-in for ExoPlayer's source.smoothstreaming.manifest.SsManifest (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import com.google.android.exoplayer2.Format;

/** A parsed SmoothStreaming manifest: its stream elements. */
public class SsManifest {
    /**
     * Holds only stream elements; ExoPlayer's manifest also carries duration, live flag and
     * protection.
     */
    public final StreamElement[] streamElements;

    public SsManifest(StreamElement[] streamElements) {
        this.streamElements = streamElements;
    }

    /** One stream of the manifest: its track type (a C.TRACK_TYPE_* value) and formats. */
    public static class StreamElement {
        public final int type;
        public final Format[] formats;

        public StreamElement(int type, Format[] formats) {
            this.type = type;
            this.formats = formats;
        }
    }
}
