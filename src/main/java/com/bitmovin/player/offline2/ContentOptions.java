/*
 * Extends OfflineContentOptions without adding members; ContentOptionsImpl is its implementation.
 */
package com.bitmovin.player.offline2;

import com.bitmovin.player.api.offline.options.OfflineContentOptions;

public interface ContentOptions extends OfflineContentOptions {
}
