/*
 * Closed set of WebVTT position values: the private constructor leaves Auto and PositionValue as
 * the only kinds.
 */
package com.bitmovin.player.media.subtitle.vtt;

/**
 * The position setting of a WebVTT cue: "auto", or a percentage of the video width.
 */
public abstract class VttPosition {
    private VttPosition() {
    }

    public static final class Auto extends VttPosition {
        /**
         * The single Auto value, so identity or instanceof tells it apart.
         */
        public static final Auto INSTANCE = new Auto();

        private Auto() {
        }
    }

    public static final class PositionValue extends VttPosition {
        private final float number;

        public PositionValue(float number) {
            this.number = number;
        }

        public final float getNumber() {
            return number;
        }
    }
}
