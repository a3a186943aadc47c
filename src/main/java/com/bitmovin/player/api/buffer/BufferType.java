/*
 * The two buffer directions that BufferLevel and BufferApi take.
 */
package com.bitmovin.player.api.buffer;

public enum BufferType {
    ForwardDuration,
    BackwardDuration
}
