/*
 * Static helpers that read device and OS facts from android.os.Build and build an HTTP user agent
 * string.
 */
package com.bitmovin.player.config;

import android.content.Context;
import android.os.Build;

import com.bitmovin.player.R;
import com.google.android.exoplayer2.util.Util;

public final class DeviceInfo {

    public static final String getUserAgent(Context context)
    {
        // Util.getUserAgent joins the app_name resource with the app's version name, the Android
        // release and the ExoPlayer library version.
        return Util.getUserAgent(context, context.getString(R.string.app_name));
    }

    public static final String getDeviceName()
    {
        return Build.DEVICE;
    }

    public static final String getModelName()
    {
        return Build.MODEL;
    }

    public static final String getReleaseVersion()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the numeric API level, unlike getReleaseVersion, which returns the release name
     * string.
     */
    public static final int getSdkVersion()
    {
        return Build.VERSION.SDK_INT;
    }
}
