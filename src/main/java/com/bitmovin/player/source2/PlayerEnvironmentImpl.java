/*
 * Holds per-player environment values, most of them fixed when the object is built: the timing
 * constants, a user agent made from the detected device type and the release version, and a
 * licence server address read once from a system property. Only the playlist options can change
 * afterwards. The package name and the minimum time-shift buffer depth are read on each call from
 * the context and the configuration.
 */
package com.bitmovin.player.source2;

import android.app.UiModeManager;
import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistOptions;
import com.bitmovin.player.config.DeviceInfo;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerEnvironmentImpl implements PlayerEnvironment {
    /** The system property that points the licence check at another licence server. */
    public static final String LICENSE_URL_PROPERTY = "player.license.url";
    private final Context context;
    private final PlayerConfig playerConfig;
    private final double requestTimeoutSeconds;
    private final double retryDelaySeconds;
    private PlaylistOptions playlistOptions;
    private final String userAgent;
    private final int connectTimeoutMillis;
    private final String licenseUrl;

    @Inject
    public PlayerEnvironmentImpl(Context context, PlayerConfig playerConfig) {
        // Both arguments are checked up front, so a null context or config fails here rather than
        // inside later getters.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerConfig, "playerConfig");

        this.context = context;
        this.playerConfig = playerConfig;
        this.playlistOptions = new PlaylistOptions(false, null, 3, null);
        // The device type is detected only once, here, so the user agent keeps that value for the
        // life of this object even if the UI mode changes later.
        this.userAgent = detectDeviceType() + ":" + DeviceInfo.getReleaseVersion();
        // The property is read only at construction. Setting it afterwards does not affect
        // existing instances, and when it is unset the built-in default address is used.
        this.licenseUrl = System.getProperty(LICENSE_URL_PROPERTY, "https://licensing.video-vendor.example/licensing");
        this.requestTimeoutSeconds = 30.0;
        // 4 * 10 * 1000 gives 40000 milliseconds, that is 40 seconds, while the request timeout
        // above is kept in seconds as 30.0.
        this.connectTimeoutMillis = 4 * 10 * 1000;
        this.retryDelaySeconds = 10.0;
    }

    public PlayerConfig getPlayerConfig() {
        return this.playerConfig;
    }

    public double getRequestTimeoutSeconds() {
        return this.requestTimeoutSeconds;
    }

    public double getRetryDelaySeconds() {
        return this.retryDelaySeconds;
    }

    public PlaylistOptions getPlaylistOptions() {
        return this.playlistOptions;
    }

    public void setPlaylistOptions(PlaylistOptions playlistOptions) {
        // Null is rejected with an exception, so getPlaylistOptions never returns null.
        Intrinsics.checkNotNullParameter(playlistOptions, "<set-?>");
        this.playlistOptions = playlistOptions;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public String getPackageName2 () {
        String packageName = this.context.getApplicationContext().getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "this.context.applicationContext.packageName");
        return packageName;
    }

    @Override
    public double getMinTimeShiftBufferDepth() {
        // Read through the config on each call instead of being cached, so it reflects whatever
        // live config the player config returns at that moment.
        return getPlayerConfig().getLiveConfig().getMinTimeShiftBufferDepth();
    }

    public String getLicenseUrl() {
        return this.licenseUrl;
    }

    public int getConnectTimeoutMillis() {
        return this.connectTimeoutMillis;
    }

    @Override
    public String getVersion () {
        return "3.15.0";
    }

    public String detectDeviceType () {
        String str = "generic";

        // This feature check runs before the UI mode is consulted, so such a device returns its
        // own type string even when its UI mode would be television.
        if (this.context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
            return "firetv";
        }

        UiModeManager uiModeManager = (UiModeManager) this.context.getSystemService(Context.UI_MODE_SERVICE);

        Integer num;
        // A missing UiModeManager leaves num null, which fails every comparison below and ends as
        // generic.
        if (uiModeManager == null) {
            num = null;
        } else {
            num = Integer.valueOf(uiModeManager.getCurrentModeType());
        }

        // UI mode types: 4 television, 3 car, 6 watch
        if (num == null || num != 4) {
            if (num == null || num != 3) {
                if (num == null || num != 6) {
                    // Reached for any mode type other than 4 or 3; for example, 6 lands in the
                    // else branch as watch, while any value other than 4, 3 or 6 stays generic
                    // here.
                    str = "generic";
                } else {
                    str = "watch";
                }
            } else {
                str = "car";
            }
        } else {
            str = "tv";
        }

        return str;
    }
}
