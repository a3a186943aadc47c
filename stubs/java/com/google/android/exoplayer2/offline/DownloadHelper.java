/*
 * Stand-in for ExoPlayer's offline.DownloadHelper (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.android.exoplayer2.upstream.DataSource;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Prepares a media source to learn its periods and tracks, selects tracks per period and builds
 * the download request of the selection. Without a media source it has no periods, save an adaptive
 * item's one period, with no track groups (see the forMediaItem with a data source factory).
 */
public final class DownloadHelper {
    public static final DefaultTrackSelector.Parameters DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT =
            DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT;

    /** Hears the end of preparation. */
    public interface Callback {
        void onPrepared(DownloadHelper helper);

        void onPrepareError(DownloadHelper helper, IOException e);
    }

    private final MediaItem mediaItem;
    private final MediaSource mediaSource;
    private final DefaultTrackSelector trackSelector;
    private final RendererCapabilities[] rendererCapabilities;
    private final List<MediaPeriod> mediaPeriods = new ArrayList<>();
    private TrackGroupArray[] trackGroups = new TrackGroupArray[0];
    private MappingTrackSelector.MappedTrackInfo[] mappedTrackInfos = new MappingTrackSelector.MappedTrackInfo[0];
    private List<List<ExoTrackSelection.Definition>> selections = new ArrayList<>();
    private boolean prepared;
    private boolean onePeriodWithoutSource;

    public DownloadHelper(MediaItem mediaItem, MediaSource mediaSource, DefaultTrackSelector.Parameters trackSelectorParameters,
            RendererCapabilities[] rendererCapabilities) {
        this.mediaItem = mediaItem;
        this.mediaSource = mediaSource;
        this.rendererCapabilities = rendererCapabilities;
        this.trackSelector = new DefaultTrackSelector(trackSelectorParameters, null);
    }

    /** A helper for progressive media: it has nothing to prepare. */
    public static DownloadHelper forMediaItem(Context context, MediaItem mediaItem) {
        // The context is ignored and the item is not checked for being progressive; ExoPlayer's
        // version requires a progressive item and takes its default track selector parameters from
        // the context.
        return new DownloadHelper(mediaItem, null, DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT, new RendererCapabilities[0]);
    }

    /**
     * The stand-in's media sources parse no manifests, so this helper, too, has no source to prepare; for an
     * adaptive item (DASH, HLS, SmoothStreaming, by its MIME type) it prepares that source's one period.
     */
    public static DownloadHelper forMediaItem(MediaItem mediaItem, DefaultTrackSelector.Parameters trackSelectorParameters,
            RenderersFactory renderersFactory, DataSource.Factory dataSourceFactory, DrmSessionManager drmSessionManager) {
        Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        RendererCapabilities[] capabilities = renderersFactory.createRenderers(handler, null, cues -> { }, metadata -> { });
        // No media source is built, and the data source factory and DRM session manager are
        // ignored; ExoPlayer builds a source for an adaptive item and loads its manifest.
        DownloadHelper helper = new DownloadHelper(mediaItem, null, trackSelectorParameters, capabilities);
        helper.onePeriodWithoutSource = java.util.Arrays.asList("application/dash+xml", "application/x-mpegURL",
                "application/vnd.ms-sstr+xml").contains(mediaItem.playbackProperties.mimeType);
        return helper;
    }

    /** Prepares; the callback hears of the result on the calling thread's looper. */
    public void prepare(Callback callback) {
        // A second call is not rejected and runs track selection again, unlike ExoPlayer, which
        // throws IllegalStateException when prepare is called twice.
        Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        if (mediaSource == null) {
            if (onePeriodWithoutSource && mediaPeriods.isEmpty()) mediaPeriods.add(new MediaPeriod() { });
            onPeriodsPrepared(callback, handler);
            return;
        }
        mediaSource.prepareSource((source, timeline) -> {
            if (prepared || !mediaPeriods.isEmpty()) return;
            int periodCount = timeline.getPeriodCount();
            int[] remaining = {periodCount};
            if (periodCount == 0) onPeriodsPrepared(callback, handler);
            for (int i = 0; i < periodCount; i++) {
                MediaPeriod period = source.createPeriod(new MediaSource.MediaPeriodId(timeline.getUidOfPeriod(i)), null, 0);
                mediaPeriods.add(period);
            }
            for (MediaPeriod period : new ArrayList<>(mediaPeriods)) {
                period.prepare(new MediaPeriod.Callback() {
                    @Override
                    public void onPrepared(MediaPeriod mediaPeriod) {
                        if (--remaining[0] == 0) onPeriodsPrepared(callback, handler);
                    }

                    @Override
                    public void onContinueLoadingRequested(MediaPeriod source) {
                    }
                }, 0);
            }
        }, null);
        try {
            mediaSource.maybeThrowSourceInfoRefreshError();
        } catch (IOException e) {
            handler.post(() -> callback.onPrepareError(this, e));
        }
    }

    private void onPeriodsPrepared(Callback callback, Handler handler) {
        int count = mediaPeriods.size();
        trackGroups = new TrackGroupArray[count];
        mappedTrackInfos = new MappingTrackSelector.MappedTrackInfo[count];
        selections = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            trackGroups[i] = mediaPeriods.get(i).getTrackGroups();
            selections.add(new ArrayList<ExoTrackSelection.Definition>());
            // Only the mapped track info is kept, so every period's selections start empty and a
            // request built now has no stream keys; ExoPlayer keeps each period's default
            // selection, and the request includes it.
            runTrackSelection(i);
        }
        prepared = true;
        handler.post(() -> callback.onPrepared(this));
    }

    private TrackSelectorResult runTrackSelection(int periodIndex) {
        TrackSelectorResult result = trackSelector.selectTracks(rendererCapabilities, trackGroups[periodIndex],
                new MediaSource.MediaPeriodId(periodIndex), Timeline.EMPTY, true);
        mappedTrackInfos[periodIndex] = (MappingTrackSelector.MappedTrackInfo) result.info;
        return result;
    }

    public int getPeriodCount() {
        return trackGroups.length;
    }

    public TrackGroupArray getTrackGroups(int periodIndex) {
        return trackGroups[periodIndex];
    }

    public MappingTrackSelector.MappedTrackInfo getMappedTrackInfo(int periodIndex) {
        return mappedTrackInfos[periodIndex];
    }

    public void clearTrackSelections(int periodIndex) {
        selections.get(periodIndex).clear();
    }

    /** Selects the overridden tracks of one renderer of a period, besides what is selected already. */
    public void addTrackSelectionForSingleRenderer(int periodIndex, int rendererIndex, DefaultTrackSelector.Parameters parameters,
            List<DefaultTrackSelector.SelectionOverride> overrides) {
        // The parameters are ignored and only the overrides become selections, so an empty list
        // selects nothing; ExoPlayer runs track selection for this renderer with the parameters
        // and these overrides.
        TrackGroupArray rendererGroups = mappedTrackInfos[periodIndex].getTrackGroups(rendererIndex);
        for (DefaultTrackSelector.SelectionOverride override : overrides) {
            selections.get(periodIndex).add(new ExoTrackSelection.Definition(rendererGroups.get(override.groupIndex), override.tracks));
        }
    }

    /** The request for the selected tracks: one stream key per period, group and track. */
    public DownloadRequest getDownloadRequest(byte[] data) {
        List<StreamKey> streamKeys = new ArrayList<>();
        for (int p = 0; p < selections.size(); p++) {
            for (ExoTrackSelection.Definition definition : selections.get(p)) {
                int groupIndex = trackGroups[p].indexOf(definition.group);
                for (int track : definition.tracks) {
                    StreamKey key = new StreamKey(p, groupIndex, track);
                    if (!streamKeys.contains(key)) streamKeys.add(key);
                }
            }
        }
        MediaItem.PlaybackProperties properties = mediaItem.playbackProperties;
        return new DownloadRequest.Builder(properties.uri.toString(), properties.uri)
                .setMimeType(properties.mimeType)
                .setStreamKeys(streamKeys)
                .setCustomCacheKey(properties.customCacheKey)
                .setData(data)
                .build();
    }

    public void release() {
        if (mediaSource != null) for (MediaPeriod period : mediaPeriods) mediaSource.releasePeriod(period);
        mediaPeriods.clear();
    }
}
