/*
 * Audio variant of an offline download option. It adds a channel count and a sample rate to the
 * shared fields and stream key kept by BaseOfflineOptionEntry, and stores both values as given
 * with no range check.
 */
package com.bitmovin.player.offline2;

import com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.google.android.exoplayer2.offline.StreamKey;

public final class AudioOptionEntry extends BaseOfflineOptionEntry implements AudioOfflineOptionEntry {
    private final int channelCount;
    private final int sampleRate;

    public AudioOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, int channelCount, int sampleRate, StreamKey streamKey, OfflineOptionEntryState state) {
        super(id, bitrate, mimeType, codecs, language, streamKey, state);
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }

    @Override
    public int getChannelCount() {
        return this.channelCount;
    }

    @Override
    public int getSampleRate() {
        return this.sampleRate;
    }
}
