/*
 * Injectable subclass of BitmovinBandwidthMeter whose @Inject constructor lets Dagger build it; it
 * adds no behaviour of its own.
 */
package com.bitmovin.player.http;

import javax.inject.Inject;

/**
 * The player's one bandwidth meter, handed to ExoPlayer and to the data sources alike.
 */
public class BandwidthMeter extends BitmovinBandwidthMeter {
    @Inject
    public BandwidthMeter() {
    }
}
