/*
 * Converts strings to an Android Uri or a java.net URL. Uri.parse does no validation, while the
 * URL constructor throws MalformedURLException for unknown protocols.
 */
package com.bitmovin.player.config;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;

public final class StringConversionsKt {

    public static final Uri toUri(String str)
    {
        return Uri.parse(str);
    }

    public static final URL toUrl(String str)
            throws MalformedURLException {
        return new URL(str);
    }
}
