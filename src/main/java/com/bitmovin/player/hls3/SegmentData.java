/*
 * Mutable accumulator for one segment's duration, gap flag and optional tile, each of which can be
 * changed through its setter. The no-argument constructor starts from 0.0, false and no tile, and
 * values can then be filled in one at a time. Equality and hashing follow the current field
 * values, so an instance should not be changed while it sits in a hash-based collection.
 */
package com.bitmovin.player.hls3;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class SegmentData {
    private double duration;
    private boolean isGap;

    private ImageTile tile;

    public SegmentData() {
        // Mask 7 sets bits 1, 2 and 4, so all three parameters take their defaults and the passed
        // 0.0, false and null are ignored.
        this(0.0d, false, null, 7, null);
    }

    public SegmentData(double duration, boolean isGap, ImageTile tile) {
        this.duration = duration;
        this.isGap = isGap;
        this.tile = tile;
    }

    // Each set bit of the mask selects the default value for the matching parameter.
    public SegmentData(double duration, boolean isGap, ImageTile tile, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (bits 1 and 4) keeps the given isGap but resets duration to 0.0 and tile
        // to null.
        this((mask & 1) != 0 ? 0.0d : duration, (mask & 2) != 0 ? false : isGap, (mask & 4) != 0 ? null : tile);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SegmentData)) {
            return false;
        }
        SegmentData segmentData = (SegmentData) obj;
        return Intrinsics.areEqual(Double.valueOf(this.duration), Double.valueOf(segmentData.duration)) && this.isGap == segmentData.isGap && Intrinsics.areEqual(this.tile, segmentData.tile);
    }

    public final double getDuration() {
        return this.duration;
    }

    public final ImageTile getTile() {
        return this.tile;
    }

    public int hashCode() {
        int hashCode = Double.hashCode(this.duration) * 31;
        boolean z = this.isGap;
        int i = z ? 1 : 0;
        if (i != 0) {
            i = 1;
        }
        int hashCode2 = (hashCode + i) * 31;
        ImageTile imageTile = this.tile;
        return hashCode2 + (imageTile == null ? 0 : imageTile.hashCode());
    }

    public final boolean isGap() {
        return this.isGap;
    }

    public final void setDuration(double duration) {
        this.duration = duration;
    }

    public final void setGap(boolean isGap) {
        this.isGap = isGap;
    }

    public final void setTile(ImageTile tile) {
        this.tile = tile;
    }

    public String toString() {
        return "SegmentData(duration=" + this.duration + ", isGap=" + this.isGap + ", tile=" + this.tile + ")";
    }
}
