/*
 * Turns downloaded thumbnail bytes and the uri they came from into a list of thumbnails.
 */
package com.bitmovin.player.thumbnail;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;

import java.util.List;

public interface ThumbnailParser {
    List<Thumbnail> parseThumbnails(byte[] byteArray, String uri);
}
