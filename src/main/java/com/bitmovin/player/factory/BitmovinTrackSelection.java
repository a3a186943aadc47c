package com.bitmovin.player.factory;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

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
        int findReplacementIndex(TrackGroup group, int from, int to);
    }

    /**
     * The factory that the graph provides for track selections of this kind.
     */
    public static final class ProvidedObject implements ExoTrackSelection.Factory {
        public BitmovinTrackSelection createTrackSelection(TrackGroup group, int selectedIndex) {
            return new BitmovinTrackSelection(group, selectedIndex);
        }
    }

    private final TrackGroup group;
    private int selectedIndex;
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

    /**
     * Moves the selection to the given index, or to the listener's replacement for it.
     */
    public int select(int index) {
        int target = index;
        if (qualityListener != null) {
            int replacement = qualityListener.findReplacementIndex(group, selectedIndex, index);
            if (replacement >= 0) {
                target = replacement;
            }
        }
        selectedIndex = target;
        return target;
    }
}
