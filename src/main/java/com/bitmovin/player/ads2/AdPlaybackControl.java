/*
 * Playback contract for an ad slot: load, play, pause, stop and release.
 */
package com.bitmovin.player.ads2;

public interface AdPlaybackControl {
    void stop();
    void load(ScheduledAdItem scheduledAdItem);
    boolean isAd();
    void pause();
    void play();

    void release();
}
