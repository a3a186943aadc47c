/*
 * Stand-in for ExoPlayer's util.Util (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import java.io.Closeable;
import java.io.IOException;
import java.text.ParseException;
import java.util.Locale;
import java.util.Objects;

/** Small helpers. */
public final class Util {
    /** Whether language codes are normalized; set by the player from its tweaks config. */
    public static boolean normalizeLanguageCode = true;

    private Util() {
    }

    public static boolean areEqual(Object o1, Object o2) {
        return Objects.equals(o1, o2);
    }

    public static int ceilDivide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (IOException e) {
            // Ignored.
        }
    }

    public static String getUserAgent(Context context, String applicationName) {
        String versionName = "?";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Unknown version.
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.16.1";
    }

    public static boolean isLocalFileUri(Uri uri) {
        String scheme = uri.getScheme();
        return TextUtils.isEmpty(scheme) || "file".equals(scheme);
    }

    public static Point getCurrentDisplayModeSize(Context context) {
        // This uses the resource display metrics, which can differ from the physical mode size
        // that ExoPlayer reads from the display and, on TVs, from system properties.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** Parses an xs:dateTime (ISO 8601) value into milliseconds since the epoch. */
    public static long parseXsDateTime(String value) throws ParseException {
        try {
            return java.time.OffsetDateTime.parse(value).toInstant().toEpochMilli();
        } catch (java.time.format.DateTimeParseException e) {
            try {
                return java.time.LocalDateTime.parse(value).toInstant(java.time.ZoneOffset.UTC).toEpochMilli();
            } catch (java.time.format.DateTimeParseException e2) {
                throw new ParseException("Invalid date/time format: " + value, 0);
            }
        }
    }

    public static void startForegroundService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) context.startForegroundService(intent);
        else context.startService(intent);
    }

}
