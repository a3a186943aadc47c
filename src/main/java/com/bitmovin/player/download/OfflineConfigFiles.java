/*
 * Static helpers that return an OfflineSourceConfig's cache directory and track-state file by
 * delegating straight to its accessors, without a null check on the config.
 */
package com.bitmovin.player.download;

import com.bitmovin.player.api.offline.OfflineSourceConfig;

import java.io.File;

public final class OfflineConfigFiles {
    static {
        new OfflineConfigFiles();
    }

    private OfflineConfigFiles() {
    }

    public static final File getCacheDirectory(OfflineSourceConfig what) { return what.getCacheDirectory$player_release(); }

    public static final File getTrackStateFile(OfflineSourceConfig what) { return what.getTrackStateFile$player_release(); }
}
