/*
 * Immutable yaw, pitch and roll triple that VrApi uses to get and set the viewing direction. The
 * constructor takes the values in that order and checks no range.
 */
package com.bitmovin.player.api.vr.orientation;

/**
 * Where a VR viewer looks, in degrees.
 */
public class ViewingDirection {
    private final double yaw;
    private final double pitch;
    private final double roll;

    public ViewingDirection(double yaw, double pitch, double roll) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
    }

    public double getYaw() {
        return yaw;
    }

    public double getPitch() {
        return pitch;
    }

    public double getRoll() {
        return roll;
    }
}
