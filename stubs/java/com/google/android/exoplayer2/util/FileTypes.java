/*
 * Stand-in for ExoPlayer's util.FileTypes (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.util;

import android.net.Uri;
import java.util.List;
import java.util.Map;

/** Container file types, told from a MIME type, response headers or a URI's extension. */
public final class FileTypes {
    public static final int UNKNOWN = -1;
    public static final int AC3 = 0;
    public static final int AC4 = 1;
    public static final int ADTS = 2;
    public static final int MP3 = 7;
    public static final int MP4 = 8;
    public static final int TS = 11;
    public static final int WEBVTT = 13;

    private FileTypes() {
    }

    /**
     * Any MIME type not listed, such as E-AC-3, Matroska or Ogg, gives UNKNOWN. ExoPlayer maps
     * those types and normalizes the MIME type first.
     */
    public static int inferFileTypeFromMimeType(String mimeType) {
        if (mimeType == null) return UNKNOWN;
        switch (mimeType) {
            case "audio/ac3": return AC3;
            case "audio/ac4": return AC4;
            case "audio/mp4a-latm": case "audio/aac": return ADTS;
            case "audio/mpeg": return MP3;
            case "video/mp4": case "audio/mp4": case "application/mp4": return MP4;
            case "video/mp2t": return TS;
            case "text/vtt": return WEBVTT;
            default: return UNKNOWN;
        }
    }

    public static int inferFileTypeFromResponseHeaders(Map<String, List<String>> responseHeaders) {
        List<String> contentTypes = responseHeaders.get("Content-Type");
        String mimeType = contentTypes == null || contentTypes.isEmpty() ? null : contentTypes.get(0);
        if (mimeType != null) mimeType = mimeType.split(";")[0].trim().toLowerCase(java.util.Locale.US);
        return inferFileTypeFromMimeType(mimeType);
    }

    public static int inferFileTypeFromUri(Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null) return UNKNOWN;
        name = name.toLowerCase(java.util.Locale.US);
        if (name.endsWith(".ac3") || name.endsWith(".ec3")) return AC3;
        if (name.endsWith(".ac4")) return AC4;
        if (name.endsWith(".adts") || name.endsWith(".aac")) return ADTS;
        if (name.endsWith(".mp3")) return MP3;
        if (name.endsWith(".mp4") || name.endsWith(".m4a") || name.endsWith(".m4v") || name.matches(".*\\.m4s?$")
                || name.endsWith(".cmf") || name.endsWith(".cmfv") || name.endsWith(".cmfa")) return MP4;
        if (name.endsWith(".ts") || name.endsWith(".m2ts")) return TS;
        if (name.endsWith(".vtt") || name.endsWith(".webvtt")) return WEBVTT;
        return UNKNOWN;
    }
}
