/*
 * Immutable key made of a period, group and track index that compares by value, so it can serve as
 * a map key.
 */
package com.bitmovin.player.download2;

final class TrackKey {

    private final int groupIndex;
    private final int periodIndex;
    private final int trackIndex;

    /**
     * The parameter order is period, group, track, which differs from the order of the field
     * declarations.
     */
    public TrackKey(int periodIndex, int groupIndex, int trackIndex) {
        this.periodIndex = periodIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackKey)) {
            return false;
        }
        TrackKey that = (TrackKey) other;
        if (this.periodIndex != that.periodIndex) {
            return false;
        }
        if (this.groupIndex != that.groupIndex) {
            return false;
        }
        return this.trackIndex == that.trackIndex;
    }

    @Override
    public int hashCode() {
        // Example: period 1, group 2, track 3 gives ((1*31)+2)*31+3 = 1026, consistent with equals
        // comparing all three fields.
        return (((this.periodIndex * 31) + this.groupIndex) * 31) + this.trackIndex;
    }

    @Override
    public String toString() {
        return "StateKey(periodIndex=" + this.periodIndex + ", groupIndex=" + this.groupIndex + ", trackIndex=" + this.trackIndex + ")";
    }
}
