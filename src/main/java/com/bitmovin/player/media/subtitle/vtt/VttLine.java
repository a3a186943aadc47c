/*
 * Closed set of WebVTT line values: the private constructor leaves Auto and LineValue as the only
 * kinds.
 */
package com.bitmovin.player.media.subtitle.vtt;

/**
 * The line setting of a WebVTT cue: "auto", or a line number or percentage.
 */
public abstract class VttLine {
    private VttLine() {
    }

    public static final class Auto extends VttLine {
        /**
         * The single Auto value, so identity or instanceof tells it apart.
         */
        public static final Auto INSTANCE = new Auto();

        private Auto() {
        }
    }

    public static final class LineValue extends VttLine {
        private final float number;

        public LineValue(float number) {
            this.number = number;
        }

        public final float getNumber() {
            return number;
        }
    }
}
