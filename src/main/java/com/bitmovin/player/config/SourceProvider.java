package com.bitmovin.player.config;

/**
 * Gives the resolution of the device's display, which picks the thumbnail track that fits it.
 */
public interface SourceProvider {
    Resolution getSource();
}
