/*
 * Combines the public thumbnail option type with KeyedOfflineOptionEntry, so thumbnail entries
 * also carry a StreamKey.
 */
package com.bitmovin.player.offline2;

import com.bitmovin.player.api.offline.options.ThumbnailOfflineOptionEntry;

public interface ThumbnailOptionEntry extends ThumbnailOfflineOptionEntry, KeyedOfflineOptionEntry {
}
