/*
 * Stand-in for ExoPlayer's source.dash.PlayerEmsgHandler (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;

/** Watches a live manifest's event messages and asks for a refresh when they say so. */
public class PlayerEmsgHandler {
    /** Told when an event message asks for a manifest refresh. */
    public interface PlayerEmsgCallback {
        void onDashManifestRefreshRequested();
    }

    /** The handler of one track's event messages. */
    public class PlayerTrackEmsgHandler {
        public void requestRefresh() {
            playerEmsgCallback.onDashManifestRefreshRequested();
        }
    }

    private final PlayerEmsgCallback playerEmsgCallback;
    private DashManifest manifest;

    public PlayerEmsgHandler(DashManifest manifest, PlayerEmsgCallback playerEmsgCallback) {
        this.manifest = manifest;
        this.playerEmsgCallback = playerEmsgCallback;
    }

    public PlayerTrackEmsgHandler newPlayerTrackEmsgHandler() {
        return new PlayerTrackEmsgHandler();
    }

    /**
     * Only stores the manifest; ExoPlayer's version also clears its waiting-for-refresh state and
     * drops expired publish-time entries.
     */
    public void updateManifest(DashManifest newManifest) {
        this.manifest = newManifest;
    }
}
