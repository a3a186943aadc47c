/*
 * Stand-in for ExoPlayer's source.hls.DefaultHlsExtractorFactory (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.util.FileTypes;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Tries the file types hinted by the format, the response headers and the URI, then the rest in the default
 * order, and takes the first extractor that recognises the input; failing that, the first one tried.
 */
public class DefaultHlsExtractorFactory implements HlsExtractorFactory {
    protected static final int[] DEFAULT_EXTRACTOR_ORDER = {
        FileTypes.MP4, FileTypes.WEBVTT, FileTypes.TS, FileTypes.ADTS, FileTypes.AC3, FileTypes.AC4, FileTypes.MP3};

    public DefaultHlsExtractorFactory() {
    }

    @Override
    public BundledHlsMediaChunkExtractor createExtractor(Uri uri, Format format, List<Format> muxedCaptionFormats,
            TimestampAdjuster timestampAdjuster, Map<String, List<String>> responseHeaders, ExtractorInput extractorInput) {
        List<Integer> fileTypes = new ArrayList<>();
        addFileTypeIfValidAndNotPresent(FileTypes.inferFileTypeFromMimeType(format.sampleMimeType), fileTypes);
        addFileTypeIfValidAndNotPresent(FileTypes.inferFileTypeFromResponseHeaders(responseHeaders), fileTypes);
        addFileTypeIfValidAndNotPresent(FileTypes.inferFileTypeFromUri(uri), fileTypes);
        for (int fileType : DEFAULT_EXTRACTOR_ORDER) addFileTypeIfValidAndNotPresent(fileType, fileTypes);
        extractorInput.resetPeekPosition();
        Extractor fallback = null;
        for (int fileType : fileTypes) {
            Extractor extractor = createExtractorByFileType(fileType, format, muxedCaptionFormats, timestampAdjuster);
            if (sniffQuietly(extractor, extractorInput)) {
                return new BundledHlsMediaChunkExtractor(extractor, format, timestampAdjuster);
            }
            // The first type tried becomes the fallback; ExoPlayer takes the first one that was
            // hinted or is TS, so its fallback can differ.
            if (fallback == null) fallback = extractor;
        }
        return new BundledHlsMediaChunkExtractor(fallback, format, timestampAdjuster);
    }

    /** MP4 gets the fragmented MP4 extractor; the stand-in has no other container, so others recognise nothing. */
    protected Extractor createExtractorByFileType(int fileType, Format format, List<Format> muxedCaptionFormats,
            TimestampAdjuster timestampAdjuster) {
        if (fileType == FileTypes.MP4) {
            return new FragmentedMp4Extractor(0, timestampAdjuster, null,
                    muxedCaptionFormats != null ? muxedCaptionFormats : Collections.<Format>emptyList(), null);
        }
        return input -> false;
    }

    protected static void addFileTypeIfValidAndNotPresent(int fileType, List<Integer> fileTypes) {
        if (fileType != FileTypes.UNKNOWN && !fileTypes.contains(fileType)) fileTypes.add(fileType);
    }

    /** Whether the extractor recognises the input; read errors count as no. The peek position is reset after. */
    protected static boolean sniffQuietly(Extractor extractor, ExtractorInput input) {
        try {
            return extractor.sniff(input);
        } catch (IOException e) {
            // Every read error counts as no here; ExoPlayer's version treats only EOFException so
            // and lets other IOExceptions propagate.
            return false;
        } finally {
            input.resetPeekPosition();
        }
    }
}
