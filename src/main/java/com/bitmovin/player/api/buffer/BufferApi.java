/*
 * Contract for reading a BufferLevel by buffer direction and media type, and for setting a target
 * by direction.
 */
package com.bitmovin.player.api.buffer;

import com.bitmovin.player.api.media.MediaType;

/**
 * Reads buffer levels and sets buffer targets.
 */
public interface BufferApi {
    BufferLevel getLevel(BufferType type, MediaType media);

    /**
     * Takes no MediaType parameter, unlike getLevel.
     */
    void setTargetLevel(BufferType type, double targetLevel);
}
