/*
 * Parses the attribute list of an `#EXT-X-IMAGE-STREAM-INF` tag into an `ImageStreamInfo`. The
 * outcome is returned as a success or as a failure carrying a warning event, so parsing problems
 * are not thrown to the caller. The tag name is cut off at the first colon and the rest goes to
 * `AttributesParser.parse`. Required attributes lose their surrounding quotes before conversion.
 * `IllegalStateException`, `NumberFormatException` and `NoSuchElementException` raised while
 * building the info all become `ThumbnailParsingFailed` warnings.
 */
@file:JvmName("HlsParserUtilsKt")

package com.bitmovin.player.hls3

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.config.AttributesParser
import com.bitmovin.player.config.Resolution

/**
 * Parse [ImageStreamInfo] from the given manifest tag.
 *
 * @return [ImageStreamResult.Success] if provided tag is valid, otherwise [ImageStreamResult.Failure]
 */
internal fun AttributesParser.parseImageStreamInfo(
    imageMediaPlaylistTag: String,
): ImageStreamResult {
    // A wrong tag prefix is reported as `UnsupportedCodecOrFormat`, unlike malformed attributes,
    // which are reported as `ThumbnailParsingFailed`.
    if (!imageMediaPlaylistTag.startsWith("#EXT-X-IMAGE-STREAM-INF")) {
        return ImageStreamResult.Failure(
            SourceEvent.Warning(
                SourceWarningCode.UnsupportedCodecOrFormat,
                "Not an image stream info tag.",
            ),
        )
    }
    val dataMap = parse(imageMediaPlaylistTag.stripTagName())
    // Missing required attributes raise an exception; it, a non-numeric number and a resolution
    // without a height part are turned into a warning.
    return try {
        ImageStreamResult.Success(
            ImageStreamInfo(
                dataMap.getRequiredAttribute(
                    "URI",
                    MissingAttributeException("URI"),
                ),
                dataMap.getRequiredAttribute(
                    "BANDWIDTH",
                    MissingAttributeException("BANDWIDTH"),
                ).toInt(),
                dataMap.getRequiredAttribute(
                    "CODECS",
                    MissingAttributeException("CODECS"),
                ).parseCodecList(),
                dataMap.getRequiredAttribute(
                    "RESOLUTION",
                    MissingAttributeException("RESOLUTION"),
                ).parseResolution(),
                dataMap["NAME"],
                dataMap["LANGUAGE"],
            ),
        )
    } catch (e: IllegalStateException) {
        ImageStreamResult.Failure(
            SourceEvent.Warning(
                SourceWarningCode.ThumbnailParsingFailed,
                e.message ?: "Image media track master playlist tag parsing exception",
            ),
        )
    } catch (e: NumberFormatException) {
        ImageStreamResult.Failure(
            SourceEvent.Warning(
                SourceWarningCode.ThumbnailParsingFailed,
                e.message ?: "Image media track master playlist tag parsing exception",
            ),
        )
    } catch (e: NoSuchElementException) {
        ImageStreamResult.Failure(
            SourceEvent.Warning(
                SourceWarningCode.ThumbnailParsingFailed,
                e.message ?: "Image media track master playlist tag parsing exception",
            ),
        )
    }
}

/**
 * Keeps everything after the first colon and trims it, so `"#EXT-X-TILES: A=1"` gives `"A=1"`; a
 * string with no colon comes back whole, only trimmed.
 */
internal fun String.stripTagName(): String = substringAfter(":").trim()

private fun Map<String, String?>.getRequiredAttribute(
    key: String,
    e: Exception,
): String {
    // Quotes are removed only when they sit at both ends; an absent key or a null value throws the
    // exception passed in.
    return get(key)?.removeSurrounding("\"") ?: throw e
}

private fun String.parseCodecList(): List<String> {
    // Keeps the text after the first `=`, or the whole string when there is none, because
    // `indexOf` gives -1 and -1 + 1 is 0. Entries are not trimmed one by one, so `"a, b"` yields
    // `"a"` and `" b"`.
    return substring(
        indexOf("=") + 1,
        lastIndex + 1,
    ).removeSurrounding("\"").trim().split(",")
}

internal fun String.splitResolutionParts(): List<String> = split("x")

internal fun String.parseResolution(): Resolution {
    // `"320x180"` gives `[320, 180]`, then the pair `(320, 180)`, then `Resolution(320, 180)`. For
    // `"1x2x3"` only the first pair is used. A lone `"320"` gives no pairs, so `first()` throws
    // `NoSuchElementException`; a non-numeric part throws `NumberFormatException`.
    return splitResolutionParts()
        .map { it.toInt() }
        .zipWithNext()
        .map { (w, h) -> Resolution(w, h) }
        .first()
}
