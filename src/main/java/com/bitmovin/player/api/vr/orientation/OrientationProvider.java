package com.bitmovin.player.api.vr.orientation;

/**
 * A source of viewing orientation for VR playback, such as the gyroscope or touch input.
 */
public interface OrientationProvider {
}
