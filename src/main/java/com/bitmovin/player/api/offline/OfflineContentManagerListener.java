package com.bitmovin.player.api.offline;

/**
 * Told about the progress of offline content work.
 */
public interface OfflineContentManagerListener {
}
