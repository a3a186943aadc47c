/*
 * Filter levels, declared in order from None through Loose to Strict.
 */
package com.bitmovin.player.api.media;

/**
 * Which tracks or qualities are left out of playback.
 */
public enum MediaFilter {
    None,
    Loose,
    Strict
}
