/*
 * A listener with one callback for each direction of change.
 */
package com.bitmovin.player.download3;

/**
 * Told when the downloads are suspended and when they resume.
 */
public interface OfflineStateListener {
    void onSuspended();

    void onResumed();
}
