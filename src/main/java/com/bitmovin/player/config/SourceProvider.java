package com.bitmovin.player.config;

import com.bitmovin.player.api.source.Source;

/**
 * Gives access to the current Source.
 */
public interface SourceProvider {
    Source getSource();
}
