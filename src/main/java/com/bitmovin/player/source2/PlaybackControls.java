/*
 * Declares the playback operations a controller offers on top of Disposable: play and pause,
 * several seek variants, time shifting, speed control, selecting a source with a target position,
 * and release.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.SeekMode;

public interface PlaybackControls extends Disposable {
    int getCurrentIndex();

    float getPlaybackSpeed();

    boolean isLive();

    void pause();

    void play();

    void release();

    void seek(double position);

    void seekWithAccuracy(double position, boolean accurate);

    void seekWithAccuracyAsync(double position, boolean accurate);

    void seekWithMode(SeekMode seekMode);

    void selectSource(ManagedSource managedSource, double targetPosition);

    void setPlaybackSpeed(float speed);

    void setPlaybackSpeedInternal(float speed);

    void timeShift(double offset);
}
