/*
 * Stand-in for ExoPlayer's metadata.MetadataDecoderFactory (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.metadata;

import com.google.android.exoplayer2.Format;

/** Makes the decoder for a metadata format. DEFAULT knows none, as no metadata is decoded here. */
public interface MetadataDecoderFactory {
    MetadataDecoderFactory DEFAULT = new MetadataDecoderFactory() {
        @Override
        public boolean supportsFormat(Format format) {
            // ExoPlayer's default decodes ID3, event message, SCTE-35, ICY and AIT formats; this
            // stub's supports none.
            return false;
        }

        @Override
        public MetadataDecoder createDecoder(Format format) {
            throw new IllegalArgumentException("Attempted to create decoder for unsupported MIME type: " + format.sampleMimeType);
        }
    };

    boolean supportsFormat(Format format);

    MetadataDecoder createDecoder(Format format);
}
