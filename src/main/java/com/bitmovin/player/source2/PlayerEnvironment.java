/*
 * Declares the settings a player session reads from its environment: the player configuration,
 * network timing values, identification strings and one mutable setting, the playlist options.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistOptions;

public interface PlayerEnvironment {
    PlayerConfig getPlayerConfig();

    double getRequestTimeoutSeconds();

    double getRetryDelaySeconds();

    PlaylistOptions getPlaylistOptions();

    void setPlaylistOptions(PlaylistOptions playlistOptions);

    String getUserAgent();

    String getPackageName2();

    double getMinTimeShiftBufferDepth();

    String getLicenseUrl();

    int getConnectTimeoutMillis();

    String getVersion();
}
