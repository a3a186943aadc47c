package com.bitmovin.player.api.offline;

import android.net.Uri;

/**
 * Gives the cache key a downloaded resource is stored under.
 */
public interface ResourceIdentifierCallback {
    String resolveIdentifier(Uri uri);
}
