/*
 * Builds a PlayerProvider directly with new, outside dependency injection.
 */
package com.bitmovin.player.config;

public final class PlayerProviderKt {
    public static final PlayerProvider create()
    {
        return new PlayerProvider();
    }
}
