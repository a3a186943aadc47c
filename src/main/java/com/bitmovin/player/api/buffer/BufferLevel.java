/*
 * Immutable snapshot of how much of one media type is buffered in one direction, next to its
 * target; BufferApi.getLevel returns it. Both amounts are in seconds.
 */
package com.bitmovin.player.api.buffer;

import com.bitmovin.player.api.media.MediaType;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * How much of a media type is buffered in one direction, and the target for it, in seconds.
 */
public final class BufferLevel {
    private final double level;
    private final double targetLevel;
    private final MediaType media;
    private final BufferType type;

    /**
     * Nothing ties level to target, so the level may exceed the target.
     */
    public BufferLevel(double level, double targetLevel, MediaType media, BufferType type) {
        this.level = level;
        this.targetLevel = targetLevel;
        this.media = media;
        this.type = type;
    }

    // Default-argument bridge: bits 1 and 2 of the mask mark level and target as omitted (0).
    public BufferLevel(double level, double targetLevel, MediaType media, BufferType type, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 keeps a level of 3.0 and sets the target to 0.0, mask 3 sets both to
        // 0.0, and the marker is never read.
        this((mask & 1) != 0 ? 0.0 : level, (mask & 2) != 0 ? 0.0 : targetLevel, media, type);
    }

    public double getLevel() {
        return level;
    }

    public double getTargetLevel() {
        return targetLevel;
    }

    public MediaType getMedia() {
        return media;
    }

    public BufferType getType() {
        return type;
    }
}
