/*
 * Immutable description of a thumbnail sprite grid: the pixel size of one cell, the grid layout as
 * a pair, and how long each cell covers. ThumbnailParser builds it from a tile tag and reads the
 * layout's first value as columns and its second as rows.
 */
package com.bitmovin.player.hls3;

import com.bitmovin.player.config.Resolution;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class ImageTile {
    private final double duration;

    private final Pair<Integer, Integer> layout;

    private final Resolution resolution;

    /**
     * resolution and layout must be non-null. duration is added to segment start times when
     * thumbnails are built, so it shares their time units.
     */
    public ImageTile(Resolution resolution, Pair<Integer, Integer> layout, double duration) {
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        Intrinsics.checkNotNullParameter(layout, "layout");
        this.resolution = resolution;
        this.layout = layout;
        this.duration = duration;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageTile)) {
            return false;
        }
        ImageTile imageTile = (ImageTile) obj;
        // duration is compared boxed through Double.equals, so NaN equals NaN while 0.0 and -0.0
        // differ.
        return Intrinsics.areEqual(this.resolution, imageTile.resolution) && Intrinsics.areEqual(this.layout, imageTile.layout) && Intrinsics.areEqual(Double.valueOf(this.duration), Double.valueOf(imageTile.duration));
    }

    public final double getDuration() {
        return this.duration;
    }

    public final Pair<Integer, Integer> getLayout() {
        return this.layout;
    }

    public final Resolution getResolution() {
        return this.resolution;
    }

    public int hashCode() {
        return (((this.resolution.hashCode() * 31) + this.layout.hashCode()) * 31) + Double.hashCode(this.duration);
    }

    public String toString() {
        return "ImageTile(resolution=" + this.resolution + ", layout=" + this.layout + ", duration=" + this.duration + ")";
    }
}
