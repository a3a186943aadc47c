/*
 * Immutable width and height pair with value equality: two instances are equal when both
 * dimensions match. The hash is width * 31 + height, e.g. 1920x1080 hashes to 60600.
 */
package com.bitmovin.player.config;

public final class Resolution {
    private final int width;
    private final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Resolution)) {
            return false;
        }
        Resolution other2 = (Resolution) other;
        if (this.width != other2.width) {
            return false;
        }
        return this.height == other2.height;
    }

    @Override
    public int hashCode() {
        // Swapped dimensions hash differently here, e.g. 1080x1920 gives 35400.
        return (this.width * 31) + this.height;
    }

    @Override
    public String toString() {
        return "Resolution(width=" + this.width + ", height=" + this.height + ')';
    }
}
