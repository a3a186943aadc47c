/*
 * Video variant of an offline download option. It adds width, height and frame rate to the shared
 * fields of BaseOfflineOptionEntry, storing the values as given and returning them unchanged, with
 * no range check.
 */
package com.bitmovin.player.offline2;

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry;
import com.google.android.exoplayer2.offline.StreamKey;

public final class VideoOptionEntry extends BaseOfflineOptionEntry implements VideoOfflineOptionEntry {
    private final float frameRate;
    private final int height;
    private final int width;

    /**
     * Width, height and frameRate come after language and before streamKey. Because width and
     * height are both ints, swapping them still compiles.
     */
    public VideoOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, int width, int height, float frameRate, StreamKey streamKey, OfflineOptionEntryState state) {
        super(id, bitrate, mimeType, codecs, language, streamKey, state);
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    @Override
    public float getFrameRate() {
        return this.frameRate;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }
}
