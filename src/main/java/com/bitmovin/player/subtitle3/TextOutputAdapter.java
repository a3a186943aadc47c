/*
 * Subtitle decoder factory that decodes TTML and SubRip with its own decoders and hands every
 * other format to ExoPlayer's default factory. The boolean supplier given at construction reaches
 * only the TTML decoder.
 */
package com.bitmovin.player.subtitle3;

import com.bitmovin.player.subrip.SubRipDecoder;
import com.bitmovin.player.subtitle.PositioningWorkaroundTtmlDecoder;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.util.MimeTypes;

import kotlin.jvm.functions.Function0;

public class TextOutputAdapter implements SubtitleDecoderFactory {

    private final Function0<Boolean> enabledSupplier;

    public TextOutputAdapter(Function0<Boolean> supplier) {
        enabledSupplier = supplier;
    }

    @Override
    public boolean supportsFormat(Format format) {
        // Calling equals on the constant means a null sample MIME type simply fails both checks
        // and is left to the default factory.
        return MimeTypes.APPLICATION_TTML.equals(format.sampleMimeType)
                || MimeTypes.APPLICATION_SUBRIP.equals(format.sampleMimeType)
                || SubtitleDecoderFactory.DEFAULT.supportsFormat(format);
    }

    @Override
    public SubtitleDecoder createDecoder(Format format) {
        SubtitleDecoder decoder;

        // Builds a new decoder on each call, chosen by the sample MIME type, with the same three
        // cases that supportsFormat accepts.
        switch (format.sampleMimeType) {
            case MimeTypes.APPLICATION_TTML:
                // Only this decoder receives enabledSupplier, so the supplier has no effect on
                // SubRip or any other format.
                decoder = new PositioningWorkaroundTtmlDecoder(enabledSupplier);
                break;
            case MimeTypes.APPLICATION_SUBRIP:
                decoder = new SubRipDecoder();
                break;
            default:
                decoder = SubtitleDecoderFactory.DEFAULT.createDecoder(format);
        }

        return decoder;
    }
}
