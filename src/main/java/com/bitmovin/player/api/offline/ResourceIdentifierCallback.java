/*
 * Maps a resource's identifier to the key it is stored under offline.
 */
package com.bitmovin.player.api.offline;

/**
 * Gives the cache key a downloaded resource is stored under, from its own cache key or, without
 * one, its URI as a string.
 */
public interface ResourceIdentifierCallback {
    String resolveIdentifier(String identifier);
}
