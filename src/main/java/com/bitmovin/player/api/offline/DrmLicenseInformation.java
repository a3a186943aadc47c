/*
 * Immutable pair of remaining durations that
 * OfflineContentManager.getRemainingOfflineLicenseDuration returns. Both are plain longs set once
 * in the constructor, and nothing here checks their range.
 */
package com.bitmovin.player.api.offline;

/**
 * How long an offline DRM licence remains valid: the licence and the playback time left, in
 * seconds.
 */
public class DrmLicenseInformation {
    private final long licenseDuration;
    private final long playbackDuration;

    public DrmLicenseInformation(long licenseDuration, long playbackDuration) {
        this.licenseDuration = licenseDuration;
        this.playbackDuration = playbackDuration;
    }

    public long getLicenseDuration() {
        return licenseDuration;
    }

    public long getPlaybackDuration() {
        return playbackDuration;
    }
}
