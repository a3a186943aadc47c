/*
 * SourceConfig subclass carrying the extra settings that offline playback needs. The URL and type
 * still go to SourceConfig. The licence id, folder, track state file, offline restriction and
 * identifier callback are stored here once and are only read afterwards.
 */
package com.bitmovin.player.api.offline;

import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;

import java.io.File;

/**
 * A source config for downloaded content: the offline DRM licence id, the cache folder, the file
 * that keeps track states, and whether playback is limited to what was downloaded.
 */
public class OfflineSourceConfig extends SourceConfig {
    /**
     * Stored and returned as the same array, not as a copy.
     */
    private final byte[] drmId;
    private final File cacheDirectory;
    private final File trackStateFile;
    private final boolean restrictToOffline;
    private final ResourceIdentifierCallback resourceIdentifierCallback;

    /**
     * Every argument is stored unchecked, so any of the object arguments may be null.
     */
    public OfflineSourceConfig(String url, SourceType type, byte[] drmId, File cacheDirectory, File trackStateFile,
                               boolean restrictToOffline, ResourceIdentifierCallback resourceIdentifierCallback) {
        super(url, type);
        this.drmId = drmId;
        this.cacheDirectory = cacheDirectory;
        this.trackStateFile = trackStateFile;
        this.restrictToOffline = restrictToOffline;
        this.resourceIdentifierCallback = resourceIdentifierCallback;
    }

    public byte[] getDrmId() {
        return drmId;
    }

    public boolean isRestrictToOffline() {
        return restrictToOffline;
    }

    /**
     * This getter and the two below carry a suffixed name, and Java code sees them under that
     * name; only getDrmId and isRestrictToOffline are plain public getters.
     */
    public File getCacheDirectory$player_release() {
        return cacheDirectory;
    }

    public File getTrackStateFile$player_release() {
        return trackStateFile;
    }

    public ResourceIdentifierCallback getResourceIdentifierCallback$player_release() {
        return resourceIdentifierCallback;
    }
}
