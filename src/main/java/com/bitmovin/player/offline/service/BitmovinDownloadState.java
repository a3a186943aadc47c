/*
 * Immutable snapshot of one download, filled in by the download service from a Download and read
 * back through getters only.
 */
package com.bitmovin.player.offline.service;

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.offline.OfflineContent;

/**
 * Where one download of a piece of offline content stands, as the download notification shows it.
 * downloadedPercentage is -1 when unknown.
 */
public final class BitmovinDownloadState {
    /**
     * Null when the download request's data could not be turned into an OfflineContent.
     */
    private final OfflineContent offlineContent;
    /**
     * Holds the download request's id when built by the download service.
     */
    private final String trackIdentifier;
    private final OfflineOptionEntryState state;
    /**
     * A percentage rather than a fraction, for example 50 for half done.
     */
    private final float downloadedPercentage;
    private final long downloadedBytes;

    public BitmovinDownloadState(OfflineContent offlineContent, String trackIdentifier, OfflineOptionEntryState state,
            float downloadedPercentage, long downloadedBytes) {
        this.offlineContent = offlineContent;
        this.trackIdentifier = trackIdentifier;
        this.state = state;
        this.downloadedPercentage = downloadedPercentage;
        this.downloadedBytes = downloadedBytes;
    }

    public OfflineContent getOfflineContent() {
        return offlineContent;
    }

    public String getTrackIdentifier() {
        return trackIdentifier;
    }

    public OfflineOptionEntryState getState() {
        return state;
    }

    public float getDownloadedPercentage() {
        return downloadedPercentage;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }
}
