/*
 * Static helpers with no shared state. Several methods only delegate: microsecondsToSeconds and
 * usToSeconds behave as microsToSeconds, toMillis as secondsToMillis, getContentType as
 * getMimeTypeFromUrl, and every equality method as Objects.equals. The override helpers work on
 * ExoPlayer's DefaultTrackSelector types.
 */
package com.bitmovin.player.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Small helpers the player shares: time unit conversions, equality, handler posting, MIME types
 * from URLs and text escaping.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * Divides by a double so the fraction survives: 1_500_000 us gives 1.5.
     */
    public static double microsToSeconds(long us) {
        return us / 1_000_000.0;
    }

    public static double microsecondsToSeconds(long us) {
        return microsToSeconds(us);
    }

    public static double usToSeconds(long us) {
        return microsToSeconds(us);
    }

    public static double millisToSeconds(long ms) {
        return ms / 1000.0;
    }

    /**
     * The cast truncates toward zero, so 1.9999 s gives 1999 ms.
     */
    public static long secondsToMillis(double seconds) {
        return (long) (seconds * 1000.0);
    }

    public static long toMillis(double seconds) {
        return secondsToMillis(seconds);
    }

    /**
     * Two nulls are equal, and a null is never equal to a non-null value.
     */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean areIdsEqual(String a, String b) {
        return Objects.equals(a, b);
    }

    /**
     * MIME types compare without case and without parameters such as codecs.
     */
    public static boolean isMimeType(String mimeType, String expected) {
        if (mimeType == null || expected == null) {
            // With a null on either side, this is true only when both are null.
            return mimeType == expected;
        }
        // For example, "text/VTT; codecs=x" and " text/vtt " both reduce to text/vtt and match.
        return stripParameters(mimeType).equalsIgnoreCase(stripParameters(expected));
    }

    private static String stripParameters(String mimeType) {
        // Cuts at the first semicolon, so everything after it is dropped.
        int semicolon = mimeType.indexOf(';');
        return (semicolon < 0 ? mimeType : mimeType.substring(0, semicolon)).trim();
    }

    /**
     * Runs the block now when already on the handler's thread, else posts it.
     */
    public static void runOnHandler(Handler handler, Runnable block) {
        // Looper.myLooper() is null on a thread without a looper, so such callers always post.
        if (handler.getLooper() == Looper.myLooper()) {
            block.run();
        } else {
            handler.post(block);
        }
    }

    public static boolean post(Handler handler, Runnable block) {
        return handler.post(block);
    }

    public static <K, V> List<Pair<K, V>> toPairs(Map<K, V> map) {
        List<Pair<K, V>> pairs = new ArrayList<>(map.size());
        for (Map.Entry<K, V> entry : map.entrySet()) {
            pairs.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return pairs;
    }

    /**
     * The subtitle MIME type that a URL's file extension names, or null.
     */
    public static String getMimeTypeFromUrl(String url) {
        if (url == null) {
            return null;
        }
        // Locale.ROOT keeps lowercasing independent of the device language, so .VTT and .vtt both
        // match.
        String path = url.toLowerCase(Locale.ROOT);
        int end = path.length();
        // Ends the path at whichever of query or fragment comes first: "a/Sub.SRT?x=1#t" becomes
        // "a/sub.srt".
        for (char c : new char[]{'?', '#'}) {
            int i = path.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        path = path.substring(0, end);
        if (path.endsWith(".vtt") || path.endsWith(".webvtt")) {
            return MimeTypeCatalog.TextFormats.WebVtt.getMimeType();
        } else if (path.endsWith(".srt")) {
            return "application/x-subrip";
        } else if (path.endsWith(".ttml") || path.endsWith(".dfxp") || path.endsWith(".xml")) {
            return "application/ttml+xml";
        }
        return null;
    }

    public static String getContentType(String url) {
        return getMimeTypeFromUrl(url);
    }

    /**
     * Escapes a string for use inside a single- or double-quoted JavaScript string.
     */
    public static String escapeForJs(String value) {
        if (value == null) {
            return null;
        }
        // Works one character at a time, so a backslash added by an escape is never escaped again.
        // Other control characters pass through unchanged.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The HTML form of a cue text: markup characters escaped, line breaks as br tags.
     */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        // The ampersand is replaced first so the entities added after it stay intact: "a<b"
        // becomes a&lt;b, not a&amp;lt;b. CRLF turns into LF before LF turns into <br/>, so
        // "x\r\ny" gets one break. A lone CR stays.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\r\n", "\n").replace("\n", "<br/>");
    }

    /**
     * The renderer's current override, kept only when it still refers to a group in the tracks.
     */
    public static DefaultTrackSelector.SelectionOverride normalizeOverride(
            DefaultTrackSelector.SelectionOverride override, TrackGroupArray trackGroups) {
        // With two track groups, an override whose groupIndex is 2 or more comes back as null.
        if (override == null || override.groupIndex >= trackGroups.length) {
            return null;
        }
        return override;
    }

    /**
     * Removes the renderer's override so that adaptive selection applies again.
     */
    public static DefaultTrackSelector.ParametersBuilder applyOverride(DefaultTrackSelector.ParametersBuilder builder,
            TrackGroupArray trackGroups, int rendererIndex, DefaultTrackSelector.SelectionOverride override) {
        // Returns what clearSelectionOverride returns for this renderer and these groups, so
        // further builder calls can chain.
        return builder.clearSelectionOverride(rendererIndex, trackGroups);
    }
}
