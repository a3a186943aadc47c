/*
 * Marker subtype for the thumbnail option, adding nothing to OfflineOptionEntry.
 */
package com.bitmovin.player.api.offline.options;

public interface ThumbnailOfflineOptionEntry extends OfflineOptionEntry {
}
