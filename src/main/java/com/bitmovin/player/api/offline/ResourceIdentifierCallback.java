package com.bitmovin.player.api.offline;

/**
 * Gives the cache key a downloaded resource is stored under.
 */
public interface ResourceIdentifierCallback {
    String resolveIdentifier(String identifier);
}
