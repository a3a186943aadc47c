/*
 * Describes where thumbnails come from, as one of two value types: a WebVTT file at a single URL,
 * or a base URI with a list of image stream descriptions. The base constructor is private, so the
 * nested subclasses reach it through the public marker constructor by passing null. Both
 * subclasses compare, hash and print by their fields.
 */
package com.bitmovin.player.thumbnail3;

import com.bitmovin.player.hls3.ImageStreamInfo;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThumbnailResource {
  private ThumbnailResource() {
  }

  public ThumbnailResource(DefaultConstructorMarker marker) {
    this();
  }

  public static final class WebVttResource extends ThumbnailResource {
    private final String url;

    public WebVttResource(String url) {
      super((DefaultConstructorMarker) null);
      // A null url is rejected here with an exception, so getUrl and hashCode can rely on a
      // non-null value.
      Intrinsics.checkNotNullParameter(url, "url");
      this.url = url;
    }

    public final String getUrl() {
      return this.url;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof WebVttResource)) {
        return false;
      } else {
        WebVttResource resource = (WebVttResource) other;
        if (!Intrinsics.areEqual(this.url, resource.url)) {
          return false;
        } else {
          return true;
        }
      }
    }

    @Override
    public int hashCode() {
      return this.url.hashCode();
    }

    @Override
    public String toString() {
      return "WebVtt(url=" + this.url + ')';
    }
  }

  public static final class ImageMediaPlaylistResource extends ThumbnailResource {
    private final String baseUri;
    private final List<ImageStreamInfo> playlists;

    public ImageMediaPlaylistResource(String baseUri, List<ImageStreamInfo> playlists) {
      super((DefaultConstructorMarker) null);
      Intrinsics.checkNotNullParameter(baseUri, "baseUri");
      Intrinsics.checkNotNullParameter(playlists, "playlists");
      this.baseUri = baseUri;
      this.playlists = playlists;
    }

    public final String getBaseUri() {
      return this.baseUri;
    }

    public final List<ImageStreamInfo> getPlaylists() {
      return this.playlists;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof ImageMediaPlaylistResource)) {
        return false;
      } else {
        ImageMediaPlaylistResource resource = (ImageMediaPlaylistResource) other;
        if (!Intrinsics.areEqual(this.baseUri, resource.baseUri)) {
          return false;
        } else if (!Intrinsics.areEqual(this.playlists, resource.playlists)) {
          return false;
        } else {
          return true;
        }
      }
    }

    @Override
    public int hashCode() {
      // Mixes both field hashes as baseUri.hashCode() * 31 + playlists.hashCode(), covering the
      // same two fields that equals compares.
      return this.baseUri.hashCode() * 31 + this.playlists.hashCode();
    }

    @Override
    public String toString() {
      return "ImageMediaPlaylist(baseUri=" + this.baseUri + ", playlists=" + this.playlists + ')';
    }
  }
}
