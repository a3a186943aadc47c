/*
 * Stand-in for ExoPlayer's trackselection.MappingTrackSelector (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.trackselection;

import android.util.Pair;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.MimeTypes;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps each track group to the first renderer of its track type, then lets the subclass select
 * per renderer. A renderer handles every format of its own track type.
 */
public abstract class MappingTrackSelector {
    /** Format support: the renderer handles the format. */
    public static final int FORMAT_HANDLED = 4;
    /** Adaptive support: seamless switching between formats of a group. */
    public static final int ADAPTIVE_SEAMLESS = 16;

    private MappedTrackInfo currentMappedTrackInfo;

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    /**
     * Maps the groups to renderers and selects. A pass with preventCallbacks only computes; any
     * other pass also becomes the current mapped track info.
     */
    public final TrackSelectorResult selectTracks(RendererCapabilities[] rendererCapabilities, TrackGroupArray trackGroups,
            MediaSource.MediaPeriodId periodId, Timeline timeline, boolean preventCallbacks) {
        int rendererCount = rendererCapabilities.length;
        int[] rendererTypes = new int[rendererCount];
        List<List<TrackGroup>> groupsPerRenderer = new ArrayList<>();
        for (int i = 0; i < rendererCount; i++) {
            rendererTypes[i] = rendererCapabilities[i].getTrackType();
            groupsPerRenderer.add(new ArrayList<TrackGroup>());
        }
        List<TrackGroup> unmapped = new ArrayList<>();
        for (int g = 0; g < trackGroups.length; g++) {
            TrackGroup group = trackGroups.get(g);
            int type = group.length == 0 ? -1 : MimeTypes.getTrackType(group.getFormat(0).sampleMimeType);
            int renderer = -1;
            // Each group goes to the first renderer of its track type here, while ExoPlayer asks
            // every renderer's capabilities and maps the group to the renderer with the best
            // support.
            for (int i = 0; i < rendererCount && renderer == -1; i++) {
                if (rendererTypes[i] == type) renderer = i;
            }
            (renderer == -1 ? unmapped : groupsPerRenderer.get(renderer)).add(group);
        }
        TrackGroupArray[] rendererTrackGroups = new TrackGroupArray[rendererCount];
        int[][][] formatSupport = new int[rendererCount][][];
        int[] mixedMimeTypeSupport = new int[rendererCount];
        for (int i = 0; i < rendererCount; i++) {
            List<TrackGroup> groups = groupsPerRenderer.get(i);
            rendererTrackGroups[i] = new TrackGroupArray(groups.toArray(new TrackGroup[0]));
            formatSupport[i] = new int[groups.size()][];
            for (int g = 0; g < groups.size(); g++) {
                formatSupport[i][g] = new int[groups.get(g).length];
                // Every track is marked handled and seamlessly adaptive whatever the renderer,
                // unlike ExoPlayer, which reads these values from each renderer's capabilities.
                java.util.Arrays.fill(formatSupport[i][g], FORMAT_HANDLED | ADAPTIVE_SEAMLESS);
            }
            mixedMimeTypeSupport[i] = ADAPTIVE_SEAMLESS;
        }
        MappedTrackInfo info = new MappedTrackInfo(rendererTypes, rendererTrackGroups, formatSupport,
                new TrackGroupArray(unmapped.toArray(new TrackGroup[0])));
        Pair<RendererConfiguration[], ExoTrackSelection[]> result =
                selectTracks(info, formatSupport, mixedMimeTypeSupport, periodId, timeline, preventCallbacks);
        if (!preventCallbacks) currentMappedTrackInfo = info;
        return new TrackSelectorResult(result.first, result.second, info);
    }

    protected abstract Pair<RendererConfiguration[], ExoTrackSelection[]> selectTracks(MappedTrackInfo mappedTrackInfo,
            int[][][] rendererFormatSupports, int[] rendererMixedMimeTypeAdaptationSupports,
            MediaSource.MediaPeriodId periodId, Timeline timeline, Boolean preventCallbacks);

    /** Which groups each renderer got, and how well it supports each track. */
    public static final class MappedTrackInfo {
        private final int[] rendererTrackTypes;
        private final TrackGroupArray[] rendererTrackGroups;
        private final int[][][] rendererFormatSupports;
        private final TrackGroupArray unmappedTrackGroups;

        MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups, int[][][] rendererFormatSupports,
                TrackGroupArray unmappedTrackGroups) {
            this.rendererTrackTypes = rendererTrackTypes;
            this.rendererTrackGroups = rendererTrackGroups;
            this.rendererFormatSupports = rendererFormatSupports;
            this.unmappedTrackGroups = unmappedTrackGroups;
        }

        public int getRendererCount() {
            return rendererTrackTypes.length;
        }

        public int getRendererType(int rendererIndex) {
            return rendererTrackTypes[rendererIndex];
        }

        /** The groups of a renderer; null for an index that names no renderer (such as -1). */
        public TrackGroupArray getTrackGroups(int rendererIndex) {
            // Gives null for an out-of-range index, where ExoPlayer indexes the array directly and
            // throws.
            return rendererIndex < 0 || rendererIndex >= rendererTrackGroups.length ? null : rendererTrackGroups[rendererIndex];
        }

        public int getTrackSupport(int rendererIndex, int groupIndex, int trackIndex) {
            return rendererFormatSupports[rendererIndex][groupIndex][trackIndex];
        }

        public TrackGroupArray getUnmappedTrackGroups() {
            return unmappedTrackGroups;
        }
    }
}
