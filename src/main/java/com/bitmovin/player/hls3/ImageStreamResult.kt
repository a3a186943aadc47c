/*
 * Holds either parsed ImageStreamInfo or a SourceEvent.Warning; because the class is sealed, a
 * Kotlin when over it covers both cases without an else branch.
 */
package com.bitmovin.player.hls3

import com.bitmovin.player.api.event.SourceEvent

/**
 * Outcome of parsing one image stream tag of an HLS master playlist.
 */
internal sealed class ImageStreamResult {
    class Success(val info: ImageStreamInfo) : ImageStreamResult()

    class Failure(val warning: SourceEvent.Warning) : ImageStreamResult()
}
