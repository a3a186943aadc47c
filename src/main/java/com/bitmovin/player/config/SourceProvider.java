package com.bitmovin.player.config;

/**
 * Gives access to the current Source.
 */
public interface SourceProvider {
    Source getSource();
}
