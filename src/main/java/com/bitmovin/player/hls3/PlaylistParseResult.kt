/*
 * Holds either the thumbnails read from one playlist or a SourceEvent.Warning; because the class
 * is sealed, a Kotlin when over it covers both cases without an else branch.
 */
package com.bitmovin.player.hls3

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.thumbnail.Thumbnail

/**
 * Outcome of parsing one image media playlist into thumbnails.
 */
internal sealed class PlaylistParseResult {
    class Success(val thumbnails: List<Thumbnail>) : PlaylistParseResult()

    class Failure(val event: SourceEvent.Warning) : PlaylistParseResult()
}
