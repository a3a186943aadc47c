/*
 * Factory handing out new DateRangeDurationResolver2 instances; the factory itself is a lazily
 * created singleton.
 */
package com.bitmovin.player.daterange;

public final class DateRangeParserProvider implements dagger.internal.Factory {

    @Override
    public DateRangeDurationResolver2 get() {
        // Nothing is cached, so every call returns a new resolver.
        return create();
    }

    public static DateRangeParserProvider getInstance() {
        // The holder class is loaded only on first use, so the singleton is created lazily and
        // thread-safely without locking.
        return InstanceHolder.INSTANCE;
    }

    public static DateRangeDurationResolver2 create() {
        return new DateRangeDurationResolver2();
    }

    private static final class InstanceHolder {
        private static final DateRangeParserProvider INSTANCE = new DateRangeParserProvider();

        private InstanceHolder() {
        }
    }
}
