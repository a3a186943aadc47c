/*
 * Disposable source that reports the current video frame rate as a float.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.source2.Disposable;

public interface VideoFrameRateSource extends Disposable {
    float getCurrentVideoFrameRate();
}
