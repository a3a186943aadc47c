/*
 * Quartile marks of a linear ad, each holding its fraction of the ad's duration.
 */
package com.bitmovin.player.api.advertising;

/**
 * How far a linear ad has played.
 */
public enum AdQuartile {
    FirstQuartile(0.25),
    MidPoint(0.5),
    ThirdQuartile(0.75);

    /**
     * A fraction, not a percent: MidPoint holds 0.5.
     */
    private final double percentage;

    AdQuartile(double percentage) {
        this.percentage = percentage;
    }

    public double getPercentage() {
        return percentage;
    }
}
