/*
 * Notified when a scheduled ad item's load state changes.
 */
package com.bitmovin.player.ads2;

interface LoadStateListener {

    void onLoadStateChanged(ScheduledAdItem scheduledAdItem, LoadState loadState);
}
