/*
 * Stand-in for ExoPlayer's Format (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmInitData;

/** The description of one track: plain values, -1 (or null) where unknown. */
public class Format {
    public static final int NO_VALUE = -1;

    /**
     * The fields are plain and writable here, whereas ExoPlayer's Format is immutable and filled
     * through Format.Builder.
     */
    public String id;
    public String language;
    public int selectionFlags;
    public int roleFlags;
    public int bitrate = NO_VALUE;
    public String codecs;
    public String sampleMimeType;
    public DrmInitData drmInitData;
    public int width = NO_VALUE;
    public int height = NO_VALUE;
    public float frameRate = NO_VALUE;
    public int channelCount = NO_VALUE;
    public int sampleRate = NO_VALUE;

    public int getPixelCount() {
        return width == NO_VALUE || height == NO_VALUE ? NO_VALUE : width * height;
    }
}
