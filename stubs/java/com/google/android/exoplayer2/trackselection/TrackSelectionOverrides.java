/*
 * Stand-in for ExoPlayer's trackselection.TrackSelectionOverrides (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.util.MimeTypes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Tracks forced by the app, at most one override per track group. */
public final class TrackSelectionOverrides {
    public static final TrackSelectionOverrides EMPTY = new TrackSelectionOverrides(new LinkedHashMap<TrackGroup, TrackSelectionOverride>());

    private final Map<TrackGroup, TrackSelectionOverride> overrides;

    private TrackSelectionOverrides(Map<TrackGroup, TrackSelectionOverride> overrides) {
        this.overrides = overrides;
    }

    public Builder buildUpon() {
        return new Builder(overrides);
    }

    public List<TrackSelectionOverride> asList() {
        return Collections.unmodifiableList(new ArrayList<>(overrides.values()));
    }

    public TrackSelectionOverride getOverride(TrackGroup trackGroup) {
        return overrides.get(trackGroup);
    }

    public static final class Builder {
        private final Map<TrackGroup, TrackSelectionOverride> overrides;

        public Builder() {
            this(new LinkedHashMap<TrackGroup, TrackSelectionOverride>());
        }

        private Builder(Map<TrackGroup, TrackSelectionOverride> overrides) {
            this.overrides = new LinkedHashMap<>(overrides);
        }

        public Builder addOverride(TrackSelectionOverride override) {
            overrides.put(override.trackGroup, override);
            return this;
        }

        /** Drops the overrides of the same track type, then adds this one. */
        public Builder setOverrideForType(TrackSelectionOverride override) {
            int type = override.getTrackType();
            java.util.Iterator<TrackSelectionOverride> it = overrides.values().iterator();
            while (it.hasNext()) {
                if (it.next().getTrackType() == type) it.remove();
            }
            return addOverride(override);
        }

        public TrackSelectionOverrides build() {
            return new TrackSelectionOverrides(overrides);
        }
    }

    /** A group and the indices of its tracks to select; all of them when built from the group only. */
    public static final class TrackSelectionOverride {
        public final TrackGroup trackGroup;
        public final List<Integer> trackIndices;

        public TrackSelectionOverride(TrackGroup trackGroup) {
            this.trackGroup = trackGroup;
            List<Integer> all = new ArrayList<>();
            for (int i = 0; i < trackGroup.length; i++) all.add(i);
            this.trackIndices = Collections.unmodifiableList(all);
        }

        public TrackSelectionOverride(TrackGroup trackGroup, List<Integer> trackIndices) {
            this.trackGroup = trackGroup;
            // The indices are not range-checked here, while ExoPlayer throws
            // IndexOutOfBoundsException when an index lies outside the group.
            this.trackIndices = Collections.unmodifiableList(new ArrayList<>(trackIndices));
        }

        public int getTrackType() {
            return trackGroup.length == 0 ? -1 : MimeTypes.getTrackType(trackGroup.getFormat(0).sampleMimeType);
        }
    }
}
