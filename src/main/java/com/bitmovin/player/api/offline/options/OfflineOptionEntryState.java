/*
 * Lifecycle states that an option entry reports through OfflineOptionEntry.getState.
 */
package com.bitmovin.player.api.offline.options;

public enum OfflineOptionEntryState {
    NotDownloaded,
    Downloading,
    Downloaded,
    Suspended,
    Failed,
    Deleting
}
