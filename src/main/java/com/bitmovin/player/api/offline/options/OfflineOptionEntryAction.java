/*
 * What to do with an option entry: download it or delete it.
 */
package com.bitmovin.player.api.offline.options;

public enum OfflineOptionEntryAction {
    Download,
    Delete
}
