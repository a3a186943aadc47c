/*
 * A track selection over one TrackGroup that keeps a mutable selected index and lets a
 * QualityListener redirect changes. select asks the listener, if one is set, for a replacement of
 * the switch from the current index to the requested one, then stores whichever index wins.
 * getSelectedFormat reads that index from the group. ProvidedObject creates these selections, one
 * per definition.
 */
package com.bitmovin.player.factory;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * A track selection over one group whose switches from one track to another can be redirected
 * by a quality listener (the player's quality selectors set one to hold a chosen quality).
 */
public class BitmovinTrackSelection implements ExoTrackSelection {

    /**
     * Answers, for a switch in the group from one track index to another, the index to use
     * instead, or -1 to keep the switch as it is.
     */
    public interface QualityListener {
        /**
         * A negative answer keeps the requested index. Any answer of zero or more is used as is,
         * so it has to lie within the group for getSelectedFormat to read it.
         */
        int findReplacementIndex(TrackGroup group, int from, int to);
    }

    /**
     * The factory that the graph provides for track selections of this kind.
     */
    public static final class ProvidedObject implements ExoTrackSelection.Factory {
        public BitmovinTrackSelection createTrackSelection(TrackGroup group, int selectedIndex) {
            return new BitmovinTrackSelection(group, selectedIndex);
        }

        /**
         * One selection per definition, starting at the definition's first track; none where the
         * definition is null or names no track.
         */
        @Override
        public ExoTrackSelection[] createTrackSelections(Definition[] definitions, BandwidthMeter bandwidthMeter, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) {
            // The result has the same length as definitions. Slots for null or empty definitions
            // stay null.
            ExoTrackSelection[] selections = new ExoTrackSelection[definitions.length];
            for (int i = 0; i < definitions.length; i++) {
                Definition definition = definitions[i];
                if (definition != null && definition.tracks.length > 0) {
                    selections[i] = createTrackSelection(definition.group, definition.tracks[0]);
                }
            }
            return selections;
        }
    }

    private final TrackGroup group;
    private int selectedIndex;
    /**
     * Null until set; without a listener, select takes the requested index unchanged.
     */
    private QualityListener qualityListener;

    public BitmovinTrackSelection(TrackGroup group, int selectedIndex) {
        this.group = group;
        this.selectedIndex = selectedIndex;
    }

    public void setQualityListener(QualityListener qualityListener) {
        this.qualityListener = qualityListener;
    }

    public TrackGroup getTrackGroup() {
        return group;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public Format getSelectedFormat() {
        return group.getFormat(selectedIndex);
    }

    /**
     * Moves the selection to the given index, or to the listener's replacement for it.
     */
    public int select(int index) {
        int target = index;
        if (qualityListener != null) {
            // The listener sees the index before the change as from. For example, with 2 selected
            // and select(4) called, a listener answering 1 makes both the stored and the returned
            // index 1, while an answer of -1 keeps 4.
            int replacement = qualityListener.findReplacementIndex(group, selectedIndex, index);
            if (replacement >= 0) {
                target = replacement;
            }
        }
        selectedIndex = target;
        return target;
    }
}
