/*
 * Callbacks for when a source is prepared or released, plus a reset.
 */
package com.bitmovin.player.source2;

public interface SourceLifecycleListener {
    void onPrepared();

    void onReleased();

    void reset();
}
