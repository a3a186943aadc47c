/*
 * Stand-in for ExoPlayer's util.MimeTypes (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.util;

import com.google.android.exoplayer2.C;

/** MIME type names and the track type of a MIME type. */
public final class MimeTypes {
    public static final String TEXT_VTT = "text/vtt";
    public static final String APPLICATION_TTML = "application/ttml+xml";
    public static final String APPLICATION_SUBRIP = "application/x-subrip";

    private MimeTypes() {
    }

    public static int getTrackType(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) return C.TRACK_TYPE_UNKNOWN;
        if (mimeType.startsWith("audio/")) return C.TRACK_TYPE_AUDIO;
        if (mimeType.startsWith("video/")) return C.TRACK_TYPE_VIDEO;
        // Only these application types count as text. ExoPlayer also treats others as text, such
        // as application/x-mp4-vtt and application/pgs.
        if (mimeType.startsWith("text/") || APPLICATION_TTML.equals(mimeType) || APPLICATION_SUBRIP.equals(mimeType)
                || "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType)) {
            return C.TRACK_TYPE_TEXT;
        }
        if ("application/id3".equals(mimeType) || "application/x-emsg".equals(mimeType) || "application/x-scte35".equals(mimeType)) {
            return C.TRACK_TYPE_METADATA;
        }
        return C.TRACK_TYPE_UNKNOWN;
    }
}
