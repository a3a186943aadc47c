/*
 * Stand-in for ExoPlayer's source.hls.HlsExtractorFactory (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import java.util.List;
import java.util.Map;

/** Chooses the extractor for an HLS media chunk. */
public interface HlsExtractorFactory {
    /**
     * Throws nothing and returns the bundled class; ExoPlayer's returns HlsMediaChunkExtractor and
     * may throw IOException.
     */
    BundledHlsMediaChunkExtractor createExtractor(Uri uri, Format format, List<Format> muxedCaptionFormats,
            TimestampAdjuster timestampAdjuster, Map<String, List<String>> responseHeaders, ExtractorInput extractorInput);
}
