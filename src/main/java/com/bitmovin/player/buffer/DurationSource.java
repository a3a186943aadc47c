/*
 * Contract returning backward and forward durations as nullable Double values, with overloads that
 * take a String argument.
 */
package com.bitmovin.player.buffer;

public interface DurationSource {
    Double getBackwardDuration();

    Double getBackwardDuration(String str);

    Double getForwardDuration();

    Double getForwardDuration(String str);
}
