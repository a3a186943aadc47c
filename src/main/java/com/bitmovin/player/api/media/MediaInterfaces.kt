/*
 * Common read-only shapes for qualities and tracks, in which id is the only non-null string.
 */
package com.bitmovin.player.api.media

/**
 * A selectable quality of a media type.
 */
interface Quality {
    val id: String
    val label: String?
    val bitrate: Int
    val codec: String?
}

/**
 * A selectable media track.
 */
interface Track {
    val id: String
    val label: String?
    val url: String?
    val isDefault: Boolean
}
