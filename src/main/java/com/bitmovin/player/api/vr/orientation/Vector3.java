/*
 * Three doubles set once by the constructor, with no setters. The no-argument constructor gives
 * the zero vector (0, 0, 0). This is the argument type of VrApi.moveViewingDirection.
 */
package com.bitmovin.player.api.vr.orientation;

/**
 * A movement of the VR viewing direction along three axes.
 */
public class Vector3 {
    private double x;
    private double y;
    private double z;

    public Vector3() {
    }

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
