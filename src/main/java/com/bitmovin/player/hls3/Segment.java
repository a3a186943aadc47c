/*
 * Immutable image-stream segment: start time, duration, gap flag, URI and an optional tile grid.
 * ThumbnailParser.createThumbnails turns one segment into thumbnails. A gap gives none, a null
 * tile gives one thumbnail for the whole segment, and otherwise there is one thumbnail per tile
 * cell.
 */
package com.bitmovin.player.hls3;

import kotlin.jvm.internal.Intrinsics;

final class Segment {
    private final double duration;
    private final boolean isGap;
    private final double startTime;

    private final ImageTile tile;

    private final String uri;

    /**
     * Only uri is null-checked; tile may be null, meaning the segment image is a single picture
     * rather than a grid. The uri may be relative and is resolved against a base URI when
     * thumbnails are built.
     */
    public Segment(double startTime, double duration, boolean isGap, String uri, ImageTile tile) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.startTime = startTime;
        this.duration = duration;
        this.isGap = isGap;
        this.uri = uri;
        this.tile = tile;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Segment)) {
            return false;
        }
        Segment segment = (Segment) obj;
        return Intrinsics.areEqual(Double.valueOf(this.startTime), Double.valueOf(segment.startTime)) && Intrinsics.areEqual(Double.valueOf(this.duration), Double.valueOf(segment.duration)) && this.isGap == segment.isGap && Intrinsics.areEqual(this.uri, segment.uri) && Intrinsics.areEqual(this.tile, segment.tile);
    }

    public final double getDuration() {
        return this.duration;
    }

    public final double getStartTime() {
        return this.startTime;
    }

    public final ImageTile getTile() {
        return this.tile;
    }

    public final String getUri() {
        return this.uri;
    }

    public int hashCode() {
        int hashCode = ((Double.hashCode(this.startTime) * 31) + Double.hashCode(this.duration)) * 31;
        boolean z = this.isGap;
        // The gap flag contributes 1 when set and 0 otherwise.
        int i = z ? 1 : 0;
        if (i != 0) {
            i = 1;
        }
        int hashCode2 = (((hashCode + i) * 31) + this.uri.hashCode()) * 31;
        ImageTile imageTile = this.tile;
        // A null tile adds 0, in step with equals.
        return hashCode2 + (imageTile == null ? 0 : imageTile.hashCode());
    }

    public final boolean isGap() {
        return this.isGap;
    }

    public String toString() {
        return "Segment(startTime=" + this.startTime + ", duration=" + this.duration + ", isGap=" + this.isGap + ", uri=" + this.uri + ", tile=" + this.tile + ")";
    }
}
