/*
 * Models a thumbnail track as one of two value types, each exposing its thumbnails through
 * getThumbnails: a single-quality list, or an adaptive list tagged with a Resolution. The
 * selection code treats only the adaptive kind as a resolution candidate and binary-searches the
 * list by time. The base constructor is private, so the nested classes reach it through the public
 * marker constructor by passing null.
 */
package com.bitmovin.player.thumbnail3;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.config.Resolution;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThumbnailTrack2 {
  private ThumbnailTrack2() {

  }

  /**
   * The selector's binary search expects this list in start-time order; an unordered list can make
   * lookups miss thumbnails that cover the time.
   */
  public abstract List<Thumbnail> getThumbnails();

  public ThumbnailTrack2(DefaultConstructorMarker marker) {
    this();
  }

  public static final class SingleQualityThumbnailTrack extends ThumbnailTrack2 {
    private final List<Thumbnail> thumbnails;

    public SingleQualityThumbnailTrack(List<Thumbnail> thumbnails) {
      super(null);
      Intrinsics.checkNotNullParameter(thumbnails, "thumbnails");
      // The list is stored as given and returned as the same reference, so if the caller's list is
      // mutable, later changes to it show up in lookups.
      this.thumbnails = thumbnails;
    }

    @Override
    public List<Thumbnail> getThumbnails() {
      return thumbnails;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof SingleQualityThumbnailTrack)) {
        return false;
      } else {
        SingleQualityThumbnailTrack track = (SingleQualityThumbnailTrack) other;
        if (!Intrinsics.areEqual(this.getThumbnails(), track.getThumbnails())) {
          return false;
        }

        return true;
      }
    }

    @Override
    public int hashCode() {
      return this.getThumbnails().hashCode();
    }

    @Override
    public String toString() {
      return "SingleQualityThumbnailTrack(thumbnails=" + this.getThumbnails() + ')';
    }
  }

  public static final class AdaptiveThumbnailTrack extends ThumbnailTrack2 {
    private final List<Thumbnail> thumbnails;
    private final Resolution resolution;

    public AdaptiveThumbnailTrack(List<Thumbnail> thumbnails, Resolution resolution) {
      super(null);
      Intrinsics.checkNotNullParameter(thumbnails, "thumbnails");
      Intrinsics.checkNotNullParameter(resolution, "resolution");
      this.thumbnails = thumbnails;
      this.resolution = resolution;
    }

    @Override
    public List<Thumbnail> getThumbnails() {
      return thumbnails;
    }

    public final Resolution getResolution() {
      return resolution;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof AdaptiveThumbnailTrack)) {
        return false;
      } else {
        AdaptiveThumbnailTrack track = (AdaptiveThumbnailTrack) other;
        if (!Intrinsics.areEqual(this.getThumbnails(), track.getThumbnails())) {
          return false;
        } else if (!Intrinsics.areEqual(this.resolution, track.resolution)) {
          return false;
        } else {
          return true;
        }
      }
    }

    @Override
    public int hashCode() {
      return this.getThumbnails().hashCode() * 31 + this.resolution.hashCode();
    }

    @Override
    public String toString() {
      return "AdaptiveThumbnailTrack(thumbnails=" + this.getThumbnails() + ", resolution=" + this.resolution + ')';
    }
  }
}
