/*
 * Closed set of playback events: the private constructor means only the nested classes can extend
 * it. None is a shared singleton meaning no event. Seek records a move between two playhead
 * positions, and TimeShift records a move between two plain double values. Both carry an
 * EventVisibility origin. Seek and TimeShift are value classes whose equality and hash cover all
 * three of their fields.
 */
package com.bitmovin.player.playback;

import kotlin.jvm.internal.Intrinsics;

public abstract class PlaybackEvent {
    /**
     * Private, so no subclasses exist beyond the three nested ones and callers can branch on
     * exactly these kinds.
     */
    private PlaybackEvent() {
    }

    public static final class None extends PlaybackEvent {
        /**
         * Single shared instance, so identity comparison is enough to detect it.
         */
        public static final None INSTANCE = new None();

        private None() {
            super();
        }
    }

    public static final class Seek extends PlaybackEvent {
        private final PlayheadPosition from;
        private final EventVisibility origin;
        private final PlayheadPosition to;

        /**
         * All three arguments must be non-null; each position carries its own source id, so from
         * and to may name different sources.
         */
        public Seek(PlayheadPosition from, PlayheadPosition to, EventVisibility origin) {
            super();
            Intrinsics.checkNotNullParameter(from, "from");
            Intrinsics.checkNotNullParameter(to, "to");
            Intrinsics.checkNotNullParameter(origin, "origin");
            this.from = from;
            this.to = to;
            this.origin = origin;
        }

        public final PlayheadPosition getFrom() {
            return this.from;
        }

        public final EventVisibility getOrigin() {
            return this.origin;
        }

        public final PlayheadPosition getTo() {
            return this.to;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Seek)) {
                return false;
            }
            Seek seek = (Seek) obj;
            // Positions are compared with equals and origin by reference.
            return Intrinsics.areEqual((Object) this.from, (Object) seek.from) && Intrinsics.areEqual((Object) this.to, (Object) seek.to) && this.origin == seek.origin;
        }

        @Override
        public int hashCode() {
            // Uses the usual 31-multiplier combination over the same three fields that equals
            // checks, so equal seeks hash alike.
            return (((this.from.hashCode() * 31) + this.to.hashCode()) * 31) + this.origin.hashCode();
        }

        @Override
        public String toString() {
            return "Seek(from=" + this.from + ", to=" + this.to + ", origin=" + this.origin + ')';
        }
    }

    public static final class TimeShift extends PlaybackEvent {
        private final double from;
        private final EventVisibility origin;
        private final double to;

        /**
         * d becomes from and d2 becomes to; unlike Seek, no source id is attached.
         */
        public TimeShift(double d, double d2, EventVisibility origin) {
            super();
            Intrinsics.checkNotNullParameter(origin, "origin");
            this.from = d;
            this.to = d2;
            this.origin = origin;
        }

        public final double getFrom() {
            return this.from;
        }

        public final EventVisibility getOrigin() {
            return this.origin;
        }

        public final double getTo() {
            return this.to;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TimeShift)) {
                return false;
            }
            TimeShift timeShift = (TimeShift) obj;
            // Boxing makes the doubles compare through Double.equals, so NaN equals NaN and 0.0
            // differs from -0.0, unlike ==.
            return Intrinsics.areEqual((Object) Double.valueOf(this.from), (Object) Double.valueOf(timeShift.from)) && Intrinsics.areEqual((Object) Double.valueOf(this.to), (Object) Double.valueOf(timeShift.to)) && this.origin == timeShift.origin;
        }

        @Override
        public int hashCode() {
            // Double.hashCode hashes the bit pattern, which matches the Double.equals comparison
            // above.
            return (((Double.hashCode(this.from) * 31) + Double.hashCode(this.to)) * 31) + this.origin.hashCode();
        }

        @Override
        public String toString() {
            return "TimeShift(from=" + this.from + ", to=" + this.to + ", origin=" + this.origin + ')';
        }
    }
}
