/*
 * Immutable thumbnail whose constructor parameters from, to, w and h are exposed as start, end,
 * width and height, while x, y, uri and text keep their names.
 */
package com.bitmovin.player.api.media.thumbnail

import android.net.Uri

/**
 * One thumbnail: the time span it shows, the tile it takes in its image, the image and its text.
 */
class Thumbnail(
    from: Double,
    to: Double,
    val x: Int,
    val y: Int,
    w: Int,
    h: Int,
    val uri: Uri,
    val text: String,
) {
    val start: Double = from
    val end: Double = to
    val width: Int = w
    val height: Int = h
}
