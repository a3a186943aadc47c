/*
 * factory() returns a method reference that adapts DaggerPlayerComponent's factory to
 * PlayerComponent6.Factory, fetching that factory once per call.
 */
package com.bitmovin.player.di;

import com.bitmovin.player.component.DaggerPlayerComponent;

/**
 * Entry to the player graph for one of the player factory's variants; the graph is the one
 * DaggerPlayerComponent builds.
 */
public final class PlayerComponent3 {
    private PlayerComponent3() {
    }

    public static PlayerComponent6.Factory factory() {
        return DaggerPlayerComponent.factory()::create;
    }
}
