/*
 * Stand-in for ExoPlayer's text.SubtitleDecoderFactory (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.text;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;

/** Makes the decoder for a subtitle format. DEFAULT knows WebVTT. */
public interface SubtitleDecoderFactory {
    SubtitleDecoderFactory DEFAULT = new SubtitleDecoderFactory() {
        @Override
        public boolean supportsFormat(Format format) {
            // Only text/vtt is accepted; ExoPlayer's DEFAULT also takes TTML, SubRip, SSA,
            // CEA-608/708 and more.
            return "text/vtt".equals(format.sampleMimeType);
        }

        @Override
        public SubtitleDecoder createDecoder(Format format) {
            if (supportsFormat(format)) return new WebvttDecoder();
            throw new IllegalArgumentException("Attempted to create decoder for unsupported MIME type: " + format.sampleMimeType);
        }
    };

    boolean supportsFormat(Format format);

    SubtitleDecoder createDecoder(Format format);
}
