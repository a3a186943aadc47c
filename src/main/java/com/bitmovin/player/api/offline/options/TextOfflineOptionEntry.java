/*
 * Marker subtype for text tracks, adding nothing to OfflineOptionEntry.
 */
package com.bitmovin.player.api.offline.options;

public interface TextOfflineOptionEntry extends OfflineOptionEntry {
}
