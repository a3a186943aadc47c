/*
 * Extends the DASH media source with three behaviors: an optional UTC timing provider, a choice of
 * whether live windows keep the library's default start position, and retries of manifest loads
 * that fail with network errors. Factory.createMediaSource prepares the media item and parser,
 * builds the source and hands it the timing provider. On each manifest load the source may inject
 * a timing element so that resolveUtcTimingElement answers from the provider. Each DASH timeline
 * is wrapped in AdjustableDashTimeline before it is published, and createPeriod builds
 * CustomDashMediaPeriod instances.
 */
package com.bitmovin.player.dash;

import com.bitmovin.player.error.ErrorUtils;
import com.bitmovin.player.http.ManifestLoadableWrapper;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.dash.DashChunkSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.List;

public class CustomDashMediaSource extends DashMediaSource {

  /**
   * When hasClientTiming is true, every UTC timing element is answered with getClientTimeMs; when
   * false, only the element withInjectedUtcTiming adds is answered that way.
   */
  public interface UtcTimingProvider {
    long getClientTimeMs();

    boolean hasClientTiming();
  }

  public static final class Factory extends DashMediaSource.Factory {
    /**
     * Null by default, which leaves UTC timing entirely to DashMediaSource.
     */
    private UtcTimingProvider utcTimingProvider;
    /**
     * Passed to every source built; false makes live timelines use the start-position rule in
     * AdjustableDashTimeline instead of the superclass one.
     */
    private boolean useDefaultStartPosition = true;
    /**
     * Default 5000 ms, forwarded to each source's setNotifyManifestIntervalMs.
     */
    private int notifyManifestIntervalMs = 5000;

    public Factory(
        DashChunkSource.Factory chunkSourceFactory,
        DataSource.Factory manifestDataSourceFactory) {
      super(chunkSourceFactory, manifestDataSourceFactory);
    }

    public void setUseDefaultStartPosition(boolean useDefaultStartPosition) {
      this.useDefaultStartPosition = useDefaultStartPosition;
    }

    public void setNotifyManifestIntervalMs(int notifyManifestIntervalMs) {
      this.notifyManifestIntervalMs = notifyManifestIntervalMs;
    }

    @Override
    public DashMediaSource createMediaSource(MediaItem mediaItem) {
      // Fails fast if the item has no playback properties, since stream keys and tag are read from
      // them below.
      Assertions.checkNotNull(mediaItem.playbackProperties);
      ParsingLoadable.Parser<? extends DashManifest> parser = manifestParser;
      if (parser == null) {
        parser = new DashManifestParser();
      }
      // Item-level stream keys win, and the factory's keys are used only when the item has none.
      // Any non-empty key list wraps the parser so the parsed manifest is filtered to those
      // streams.
      List<StreamKey> streamKeys =
              mediaItem.playbackProperties.streamKeys.isEmpty()
                      ? this.streamKeys
                      : mediaItem.playbackProperties.streamKeys;
      if (!streamKeys.isEmpty()) {
        parser = new FilteringManifestParser<>(parser, streamKeys);
      }

      // Each flag marks a factory value the item lacks. The item is rebuilt only when at least one
      // flag is set, so an item that already carries these values passes through unchanged.
      boolean needsTag = mediaItem.playbackProperties.tag == null && tag != null;
      boolean needsStreamKeys =
              mediaItem.playbackProperties.streamKeys.isEmpty() && !streamKeys.isEmpty();
      // Example: an item target offset of TIME_UNSET with an override of 3000 ms rebuilds the item
      // with a 3000 ms live target offset; an item with its own offset keeps it.
      boolean needsTargetOffsetOverride =
              mediaItem.liveConfiguration.targetOffsetMs == com.google.android.exoplayer2.C.TIME_UNSET
                      && targetLiveOffsetOverrideMs != com.google.android.exoplayer2.C.TIME_UNSET;
      if (needsTag || needsStreamKeys || needsTargetOffsetOverride) {
        MediaItem.Builder builder = mediaItem.buildUpon();
        if (needsTag) {
          builder.setTag(tag);
        }
        if (needsStreamKeys) {
          builder.setStreamKeys(streamKeys);
        }
        if (needsTargetOffsetOverride) {
          builder.setLiveTargetOffsetMs(targetLiveOffsetOverrideMs);
        }
        mediaItem = builder.build();
      }

      // The manifest argument is null, so this source loads its manifest through
      // manifestDataSourceFactory and the parser chosen above.
      CustomDashMediaSource dashMediaSource =
              new CustomDashMediaSource(
                      mediaItem,
                      null,
                      manifestDataSourceFactory,
                      parser,
                      chunkSourceFactory,
                      compositeSequenceableLoaderFactory,
                      drmSessionManagerProvider.get(mediaItem),
                      loadErrorHandlingPolicy,
                      fallbackTargetLiveOffsetMs,
                      notifyManifestIntervalMs,
                      useDefaultStartPosition);
      // The provider is set after construction and before the source is returned, so it is in
      // place before any manifest load the caller starts.
      dashMediaSource.setUtcTimingProvider(utcTimingProvider);
      return dashMediaSource;
    }

    public void setUtcTimingProvider(UtcTimingProvider utcTimingProvider) {
      this.utcTimingProvider = utcTimingProvider;
    }
  }

  public class RetryingManifestCallback extends DashMediaSource.ManifestCallback {
    @Override
    public Loader.LoadErrorAction onLoadError(
            ParsingLoadable<DashManifest> loadable,
            long elapsedRealtimeMs,
            long loadDurationMs,
            IOException error,
            int errorCount) {
      // A network error returns RETRY_RESET_ERROR_COUNT, so the load is retried with the error
      // count back at zero and a run of network errors never adds up toward the failure limit. All
      // other errors follow the superclass policy.
      if (ErrorUtils.isNetworkError(error)) {
        return Loader.RETRY_RESET_ERROR_COUNT;
      }

      return super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
    }
  }

  /**
   * Copy of a DashTimeline whose default start position can bypass the superclass adjustment.
   */
  protected class AdjustableDashTimeline extends DashMediaSource.DashTimeline {
    /**
     * True keeps the superclass behavior; refreshSourceInfo sets it from the source before the
     * timeline is published.
     */
    private boolean useDefaultStartPosition = true;

    /**
     * Copies each field of an existing DashTimeline; the live configuration is derived again in
     * the main constructor.
     */
    public AdjustableDashTimeline(DashMediaSource.DashTimeline timeline) {
      this(
          timeline.presentationStartTimeMs,
          timeline.windowStartTimeMs,
          timeline.elapsedRealtimeEpochOffsetMs,
          timeline.firstPeriodId,
          timeline.offsetInFirstPeriodUs,
          timeline.windowDurationUs,
          timeline.windowDefaultStartPositionUs,
          timeline.manifest,
          timeline.mediaItem);
    }

    public void setUseDefaultStartPosition(boolean useDefaultStartPosition) {
      this.useDefaultStartPosition = useDefaultStartPosition;
    }

    /**
     * With the flag off, a static manifest returns the stored start position. A dynamic one adds a
     * positive requested offset and returns TIME_UNSET if the sum passes the window duration.
     * Example: stored 10 s plus requested 5 s in a 12 s window gives TIME_UNSET; in a 20 s window
     * it gives 15 s.
     */
    @Override
    protected long getAdjustedWindowDefaultStartPositionUs(long defaultStartPositionUs) {
      if (useDefaultStartPosition) {
        return super.getAdjustedWindowDefaultStartPositionUs(defaultStartPositionUs);
      }

      long windowDefaultStartPositionUs = this.windowDefaultStartPositionUs;
      if (!manifest.dynamic) {
        return windowDefaultStartPositionUs;
      } else if (defaultStartPositionUs > 0) {
        windowDefaultStartPositionUs += defaultStartPositionUs;
        if (windowDefaultStartPositionUs > windowDurationUs) {
          return com.google.android.exoplayer2.C.TIME_UNSET;
        }
      }
      return windowDefaultStartPositionUs;
    }

    public AdjustableDashTimeline(
        long presentationStartTimeMs,
        long windowStartTimeMs,
        long elapsedRealtimeEpochOffsetMs,
        int firstPeriodId,
        long offsetInFirstPeriodUs,
        long windowDurationUs,
        long windowDefaultStartPositionUs,
        DashManifest manifest,
        MediaItem mediaItem) {
      // The live configuration is passed only for dynamic manifests; static ones get null.
      super(
          presentationStartTimeMs,
          windowStartTimeMs,
          elapsedRealtimeEpochOffsetMs,
          firstPeriodId,
          offsetInFirstPeriodUs,
          windowDurationUs,
          windowDefaultStartPositionUs,
          manifest,
          mediaItem,
          manifest.dynamic ? mediaItem.liveConfiguration : null);
    }
  }

  /**
   * Copied into each AdjustableDashTimeline in refreshSourceInfo.
   */
  private boolean useDefaultStartPosition;
  /**
   * Null turns off all UTC overrides: no element is injected and every timing element goes to the
   * superclass.
   */
  private UtcTimingProvider utcTimingProvider;

  public CustomDashMediaSource(
    com.google.android.exoplayer2.MediaItem mediaItem,
    DashManifest manifest,
    DataSource.Factory manifestDataSourceFactory,
    ParsingLoadable.Parser<? extends DashManifest> manifestParser,
    DashChunkSource.Factory chunkSourceFactory,
    CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory,
    DrmSessionManager drmSessionManager,
    LoadErrorHandlingPolicy loadErrorHandlingPolicy,
    long livePresentationDelayMs,
    int notifyManifestIntervalMs,
    boolean useDefaultStartPosition) {
    super(
      mediaItem,
      manifest,
      manifestDataSourceFactory,
      manifestParser,
      chunkSourceFactory,
      compositeSequenceableLoaderFactory,
      drmSessionManager,
      loadErrorHandlingPolicy,
      livePresentationDelayMs);
    this.useDefaultStartPosition = useDefaultStartPosition;
    // Called from the constructor, so each new source writes its interval into
    // DEFAULT_NOTIFY_MANIFEST_INTERVAL_MS.
    setNotifyManifestIntervalMs(notifyManifestIntervalMs);
  }

  public void setNotifyManifestIntervalMs(int notifyManifestIntervalMs) {
    DEFAULT_NOTIFY_MANIFEST_INTERVAL_MS = notifyManifestIntervalMs;
  }

  @Override
  public MediaPeriod createPeriod(
    MediaSource.MediaPeriodId mediaPeriodId, Allocator allocator, long startPositionUs) {
    // Period UIDs are integer ids offset by firstPeriodId. Example: uid 7 with firstPeriodId 5
    // gives index 2, and the new period gets id 5 + 2 = 7 again.
    int periodIndex = (Integer) mediaPeriodId.periodUid - firstPeriodId;
    // Events from this period are dispatched with the period's start time in the manifest as the
    // offset.
    MediaSourceEventListener.EventDispatcher periodEventDispatcher =
      createEventDispatcher(mediaPeriodId, manifest.getPeriod(periodIndex).startMs);
    CustomDashMediaPeriod mediaPeriod =
      new CustomDashMediaPeriod(
        firstPeriodId + periodIndex,
        manifest,
        baseUrlExclusionList,
        periodIndex,
        chunkSourceFactory,
        mediaTransferListener,
        drmSessionManager,
        createDrmEventDispatcher(mediaPeriodId),
        loadErrorHandlingPolicy,
        periodEventDispatcher,
        elapsedRealtimeOffsetMs,
        manifestLoadErrorThrower,
        allocator,
        compositeSequenceableLoaderFactory,
        playerEmsgCallback);
    periodsById.put(mediaPeriod.id, mediaPeriod);
    return mediaPeriod;
  }

  @Override
  protected void onManifestLoadCompleted(
          ParsingLoadable<DashManifest> manifestLoadable,
          long elapsedRealtimeMs,
          long loadDurationMs) {
    // The loadable is swapped for one carrying the injected timing element before the superclass
    // handles the completed load.
    super.onManifestLoadCompleted(withInjectedUtcTiming(manifestLoadable), elapsedRealtimeMs, loadDurationMs);
  }

  @Override
  protected void refreshSourceInfo(Timeline timeline) {
    // Timelines that are not DASH timelines pass through untouched.
    if (!(timeline instanceof DashMediaSource.DashTimeline)) {
      super.refreshSourceInfo(timeline);
      return;
    }
    // Each timeline is wrapped at most once: an already adjustable timeline is reused, and in both
    // cases the flag is set before publication.
    if (!(timeline instanceof AdjustableDashTimeline)) {
      timeline = new AdjustableDashTimeline((DashMediaSource.DashTimeline) timeline);
    }
    ((AdjustableDashTimeline) timeline).setUseDefaultStartPosition(useDefaultStartPosition);
    super.refreshSourceInfo(timeline);
  }

  @Override
  protected void resolveUtcTimingElement(UtcTimingElement timingElement) {
    // The provider answers when it claims client timing for all elements, or when the element is
    // the one withInjectedUtcTiming added. onUtcTimestampResolved then gets its time in
    // milliseconds and the superclass resolver is skipped.
    if (this.utcTimingProvider != null
            && (this.utcTimingProvider.hasClientTiming() || Util.areEqual("bitmovin:utc:injection", timingElement.schemeIdUri))) {
      onUtcTimestampResolved(this.utcTimingProvider.getClientTimeMs());
      return;
    }

    super.resolveUtcTimingElement(timingElement);
  }

  @Override
  protected void startLoadingManifest() {
    // retry manifest loads failing with network errors without counting them as errors
    if (!(manifestCallback instanceof RetryingManifestCallback)) {
      // The callback is replaced only once; later calls find a RetryingManifestCallback and keep
      // it, so the load started by the superclass uses it.
      manifestCallback = new RetryingManifestCallback();
    }

    super.startLoadingManifest();
  }

  /**
   * Affects manifests loaded after the call; the Factory sets it right after construction.
   */
  public void setUtcTimingProvider(UtcTimingProvider utcTimingProvider) {
    this.utcTimingProvider = utcTimingProvider;
  }

  // Injects a UTC timing element so the timing is resolved from the provider
  private ParsingLoadable<DashManifest> withInjectedUtcTiming(ParsingLoadable<DashManifest> loadable) {
    // Injection happens only when a provider exists without client timing and the load produced a
    // result; otherwise the original loadable is returned unchanged.
    if (this.utcTimingProvider != null && !this.utcTimingProvider.hasClientTiming()) {
      if (loadable.getResult() != null) {
        ManifestLoadableWrapper<DashManifest> wrapperLoadable = new ManifestLoadableWrapper<>(loadable);
        // The wrapper's result becomes a manifest copy whose timing element has the injection
        // scheme and an empty value; resolveUtcTimingElement recognizes it by that scheme.
        wrapperLoadable.setResult(DashManifestUtil.withUtcTimingElement(wrapperLoadable.getResult(), new UtcTimingElement("bitmovin:utc:injection", "")));

        return wrapperLoadable;
      }
    }

    return loadable;
  }
}
