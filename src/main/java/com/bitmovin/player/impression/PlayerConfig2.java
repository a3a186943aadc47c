package com.bitmovin.player.impression;

import com.bitmovin.player.source2.Disposable;

/**
 * The impression tracker as the player holds it: something it disposes with its other parts.
 */
public interface PlayerConfig2 extends Disposable {
}
