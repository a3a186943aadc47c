/*
 * Contract for a standalone ad player: muting and volume, pause, play and skip, scheduling ad
 * items, and queries for ad state, position and duration, with disposal inherited from Disposable.
 */
package com.bitmovin.player.ads2;

import androidx.annotation.NonNull;

import com.bitmovin.player.api.advertising.AdItem;

import com.bitmovin.player.source2.Disposable;

public interface AdPlayer extends Disposable {

    void unmute();
    void mute();

    void setVolume(int volumeTenth);

    void pause();
    void play();
    void skipAd();

    void scheduleAd(@NonNull AdItem adItem);

    boolean isAd();

    boolean isPlaying();

    boolean isPaused();

    double getCurrentTime();
    double getDuration();
}
