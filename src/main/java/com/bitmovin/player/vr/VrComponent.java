package com.bitmovin.player.vr;

import com.bitmovin.player.source2.Disposable;

/**
 * Marks a VR component as Disposable, adding no methods of its own.
 */
public interface VrComponent extends Disposable {

}
