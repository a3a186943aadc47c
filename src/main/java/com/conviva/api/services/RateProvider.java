/*
 * Supplies the current playback rate as a double.
 */
package com.conviva.api.services;

public interface RateProvider {
    double getPlaybackRate();
}
