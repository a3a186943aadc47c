@file:JvmName("ThumbnailCueParser")

package com.bitmovin.player.thumbnail

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.config.toUri
import com.bitmovin.player.util.TimeUtils.microsToSeconds
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo
import java.util.Locale

/**
 * Parses a WebVttCueInfo into Thumbnail object.
 *
 * @param cue WebVttCueInfo containing the thumbnail url with optional fragment to specify individual thumbnails
 * @param trackUri Location of subtitle file, it's used as base when parsing relative thumbnails urls
 *
 * @return Thumbnail if cue is properly formatted, otherwise null
 */
internal fun parse(cue: WebvttCueInfo, trackUri: String): Thumbnail? = parseCue(cue, trackUri)

private fun parseCue(cue: WebvttCueInfo, trackUri: String): Thumbnail? {
    val text = cue.cue.text ?: return null

    if (text.isBlank()) return null

    val full = text.toString()

    // Appending an empty string guarantees a second element, so a URL without '#' destructures to
    // an empty fragment instead of failing.
    val (url, fragment) = (full.split("#", limit = 2) + "").let { (url, fragment) ->
        url to fragment
    }

    // -1 marks a coordinate the fragment did not supply or could not parse as an integer.
    var xvalue = -1
    var yvalue = -1
    var wvalue = -1
    var hvalue = -1

    if (fragment.contains('=')) {
        // Splitting with limit 2 keeps any further '=' inside the value; a fragment like
        // "xywh=0,0,160,90" yields key "xywh" and value "0,0,160,90".
        val (key, value) = fragment.split("=", limit = 2).let { (key, value ) ->
            key to value
        }

        // each letter of the key takes the comma separated value at the same position
        key.lowercase(Locale.getDefault()).toCharArray().zip(value.split(',')).forEach { (xywh, intValue) ->
            val converted = intValue.toIntOrNull()
            // Letters other than x, y, w and h are ignored, and zip stops at the shorter of key
            // and values, so extra letters or numbers are dropped.
            when (xywh) {
                'x' -> xvalue = converted ?: xvalue
                'y' -> yvalue = converted ?: yvalue
                'w' -> wvalue = converted ?: wvalue
                'h' -> hvalue = converted ?: hvalue
            }
        }
    }

    val convertedFrom = microsToSeconds(cue.startTimeUs)
    val convertedTo = microsToSeconds(cue.endTimeUs)
    // The base is the track URI up to its last '/', so "a/b/track.vtt" with "img.jpg" resolves to
    // "a/b/img.jpg".
    val convertedUri = url.toUri().resolveUri(trackUri.substringBeforeLast('/').toUri())
    return Thumbnail(
        from = convertedFrom,
        to = convertedTo,
        x = xvalue,
        y = yvalue,
        w = wvalue,
        h = hvalue,
        uri = convertedUri,
        text = full,
    )
}

/**
 * Absolute URIs are returned unchanged; relative ones are appended to the base's path as they are
 * written, with their folders and query.
 */
private fun Uri.resolveUri(baseUri: Uri) =
    if (isAbsolute) this
    else baseUri.buildUpon().also { it.appendEncodedPath(this.toString()) }.build()
