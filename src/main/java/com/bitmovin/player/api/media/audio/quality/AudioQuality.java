/*
 * Immutable Quality for audio, with four final fields set once in the constructor and returned by
 * the getters.
 */
package com.bitmovin.player.api.media.audio.quality;

import com.bitmovin.player.api.media.Quality;

/**
 * An audio quality: id, label, bitrate and codec.
 */
public class AudioQuality implements Quality {
    private final String id;
    private final String label;
    private final int bitrate;
    private final String codec;

    /**
     * No checks are made here. label and codec may be null as Quality allows, and bitrate is
     * stored as given.
     */
    public AudioQuality(String id, String label, int bitrate, String codec) {
        this.id = id;
        this.label = label;
        this.bitrate = bitrate;
        this.codec = codec;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getBitrate() {
        return bitrate;
    }

    @Override
    public String getCodec() {
        return codec;
    }
}
