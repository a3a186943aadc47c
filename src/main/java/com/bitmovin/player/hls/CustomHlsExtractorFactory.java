/*
 * Chooses the extractor for each HLS media chunk. createExtractor either runs sniffExtractor, when
 * useCustomExtraction is set, or the inherited selection. It then rebuilds any
 * FragmentedMp4Extractor result so that mp4Flags are OR-ed into its flags. sniffExtractor tries
 * file types in an order built from the chunk format, the response headers, the URI and then the
 * default order. It returns the first extractor whose sniff succeeds, or else the extractor for
 * the most likely file type.
 */
package com.bitmovin.player.hls;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.source.hls.BundledHlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.FileTypes;
import com.google.android.exoplayer2.util.TimestampAdjuster;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class CustomHlsExtractorFactory extends DefaultHlsExtractorFactory {

  /**
   * Extra flags OR-ed into every fragmented MP4 extractor that createExtractor returns; they can
   * add bits but never clear ones the extractor already has.
   */
  private final int mp4Flags;
  private final boolean useCustomExtraction;

  public CustomHlsExtractorFactory(final int mp4Flags, final boolean useCustomExtraction) {
    this.mp4Flags = mp4Flags;
    this.useCustomExtraction = useCustomExtraction;
  }

  /**
   * Sniffs the extractor like {@link DefaultHlsExtractorFactory#createExtractor(Uri, Format, List, TimestampAdjuster, Map, ExtractorInput)},
   * but falls back to the extractor of the most likely file type when no extractor sniffs the input.
   */
  public final BundledHlsMediaChunkExtractor sniffExtractor(final Uri uri, final Format format, final List<Format> muxedCaptionFormats, final TimestampAdjuster timestampAdjuster, final Map<String, List<String>> responseHeaders, final ExtractorInput extractorInput) {
    final int formatInferredFileType = FileTypes.inferFileTypeFromMimeType(format.sampleMimeType);
    final int responseHeadersInferredFileType = FileTypes.inferFileTypeFromResponseHeaders(responseHeaders);
    final int uriInferredFileType = FileTypes.inferFileTypeFromUri(uri);

    // The hints come first, in the order format, response headers, URI, followed by
    // DEFAULT_EXTRACTOR_ORDER; each one goes through addFileTypeIfValidAndNotPresent, so a hinted
    // type is tried at its earliest position.
    final List fileTypes = new ArrayList<Integer>();

    addFileType(fileTypes, formatInferredFileType);
    addFileType(fileTypes, responseHeadersInferredFileType);
    addFileType(fileTypes, uriInferredFileType);
    for (final int fileType : DEFAULT_EXTRACTOR_ORDER) {
      addFileType(fileTypes, fileType);
    }

    // toList and toIntArray come from kotlin.collections and are applied to the order before the loop
    // iterates it.
    final List<Integer> detectionOrder = CollectionsKt.toList((Iterable) fileTypes);

    // The fallback ranks the hints differently from the detection order: format first, then URI,
    // then headers, and otherwise TS. Example: format UNKNOWN, URI giving TS, headers giving
    // another type; the header type is sniffed before TS, but TS is the fallback.
    final Integer likelyExtractorType = formatInferredFileType != FileTypes.UNKNOWN
        ? formatInferredFileType :
        uriInferredFileType != FileTypes.UNKNOWN
            ? uriInferredFileType
            : responseHeadersInferredFileType != FileTypes.UNKNOWN
                ? responseHeadersInferredFileType
                : FileTypes.TS;

    Extractor fallback = null;

    // Sniffing starts from the beginning of the input's peek window, whatever was peeked before
    // this call.
    extractorInput.resetPeekPosition();

    for (int fileType : CollectionsKt.toIntArray(detectionOrder)) {
      // checkNotNull throws if createExtractorByFileType yields no extractor for a type in the
      // order.
      final Extractor extractor = Assertions.checkNotNull(createExtractorByFileType(fileType, format, muxedCaptionFormats, timestampAdjuster));

      if (sniffQuietly(extractor, extractorInput)) {
        return new BundledHlsMediaChunkExtractor(extractor, format, timestampAdjuster);
      }
      // Keep the extractor of the most likely file type as a fallback
      if (fileType == likelyExtractorType) {
        fallback = extractor;
      }
    }

    // This line is reached only when no sniff succeeded. checkNotNull throws if the likely type
    // never appeared in the detection order, because fallback then stays null.
    return new BundledHlsMediaChunkExtractor(Assertions.checkNotNull(fallback), format, timestampAdjuster);
  }

  @Override
  public BundledHlsMediaChunkExtractor createExtractor(Uri uri, Format format, List<Format> muxedCaptionFormats, TimestampAdjuster timestampAdjuster, Map<String, List<String>> responseHeaders, ExtractorInput extractorInput) {
    final BundledHlsMediaChunkExtractor bundledExtractor;

    if (useCustomExtraction) {
      bundledExtractor = sniffExtractor(uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, extractorInput);
    } else {
      bundledExtractor = super.createExtractor(uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, extractorInput);
    }

    // Example: existing flags 0b01 and mp4Flags 0b10 give a new extractor with 0b11, and the
    // master playlist format and timestamp adjuster are carried over. Extractors of any other
    // class are returned unchanged.
    return bundledExtractor.extractor instanceof FragmentedMp4Extractor
        ? new BundledHlsMediaChunkExtractor(Mp4ExtractorFlagsKt.withFlags((FragmentedMp4Extractor) bundledExtractor.extractor, this.mp4Flags), bundledExtractor.masterPlaylistFormat, bundledExtractor.timestampAdjuster)
        : bundledExtractor;
  }

  private void addFileType(final List<Integer> fileTypes, final int fileType) {
    addFileTypeIfValidAndNotPresent(fileType, fileTypes);
  }
}
