/*
 * Schedule of events, each with a start time and a duration, that can also be cleared.
 */
package com.bitmovin.player.config;

public interface EventSchedule<T> extends Schedule<T> {

    public static final class DefaultImpls {
        /**
         * Default-argument bridge: bit 4 of mask marks duration as omitted, and it then becomes 0.
         * A non-null handler is rejected.
         */
        public static void schedule$default(EventSchedule eventSchedule, Object event, long startTime, long duration, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: schedule");
            }
            if ((mask & 4) != 0) {
                duration = 0;
            }
            eventSchedule.schedule(event, startTime, duration);
        }
    }

    void clear();

    void schedule(T event, long startTime, long duration);
}
