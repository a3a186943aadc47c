/*
 * Builds a FragmentedMp4Extractor that matches an existing one except for added flags.
 */
package com.bitmovin.player.hls;

import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

public final class Mp4ExtractorFlagsKt {
  public static final FragmentedMp4Extractor withFlags(final FragmentedMp4Extractor $this$withFlags, final int flags) {
    return copyWithFlags($this$withFlags, flags);
  }

  private static final FragmentedMp4Extractor copyWithFlags(final FragmentedMp4Extractor $this$copyWithFlags, final int flags) {
    // A new extractor is created instead of changing the existing one, copying its timestamp
    // adjuster, sideloaded track, closed caption formats and emsg output. The flags are OR-ed, so
    // bits that were already set stay set.
    return new FragmentedMp4Extractor(
        $this$copyWithFlags.flags | flags, $this$copyWithFlags.timestampAdjuster, $this$copyWithFlags.sideloadedTrack, $this$copyWithFlags.closedCaptionFormats, $this$copyWithFlags.additionalEmsgTrackOutput);
  }
}
