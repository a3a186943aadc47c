/*
 * Guesses a stream's SourceType from the extension at the end of a URL. It checks HLS, DASH,
 * progressive and Smooth Streaming in that order, and throws IllegalArgumentException when none of
 * them match.
 */
package com.bitmovin.player.config;

import com.bitmovin.player.api.source.SourceType;

import java.util.regex.Pattern;

public final class SourceTypeDetector {
    public static final SourceType detect(String url)
    {
        // Flag 2 is Pattern.CASE_INSENSITIVE, so .M3U8 also matches. The extension must end the
        // string or be followed by a query, so a trailing fragment prevents a match.
        Pattern hlsRegex = Pattern.compile("\\.m3u8($|\\?.*$)", 2);
        Pattern dashRegex = Pattern.compile("\\.mpd($|\\?.*$)", 2);
        Pattern progressiveRegex = Pattern.compile("\\.(mp4|webm)($|\\?.*$)", 2);
        // A Smooth Streaming URL may also end in /Manifest after .ism or .ismc, with or without a
        // query.
        Pattern smoothRegex = Pattern.compile("\\.(ism|ismc)($|(/Manifest($|\\?.*$)|\\?.*$))", 2);
        SourceType sourceType = null;
        if(hlsRegex.matcher(url).find()) {
            sourceType = SourceType.Hls;
        } else if(dashRegex.matcher(url).find()) {
            sourceType = SourceType.Dash;
        } else if(progressiveRegex.matcher(url).find()) {
            sourceType = SourceType.Progressive;
        } else if(smoothRegex.matcher(url).find()) {
            sourceType = SourceType.Smooth;
        }

        if(sourceType == null) {
            throw new IllegalArgumentException("Could not detect source type of provided URL: " + url);
        } else {
            return sourceType;
        }
    }
}
