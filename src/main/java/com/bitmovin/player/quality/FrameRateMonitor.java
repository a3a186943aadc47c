package com.bitmovin.player.quality;

import com.bitmovin.player.config.Clock;
import com.bitmovin.player.exoadapter.ExoPlayerApi;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

/**
 * This class supplies the current frame rate from rendered frames.
 * It works like this:
 * 1. {@link FrameRateMonitor#onFrameRendered} is triggered by the player on every rendered frame
 * 2. When a frame got rendered, its timestamp is added to a list
 * 3. All entries older than one second are deleted from the start of that list.
 * 4. When {@link FrameRateMonitor#getCurrentVideoFrameRate} is called, the average frame interval time (difference between each time stamp) within the list's last second gets calculated.
 * 5. In order to convert that back to frames per second, it gets used in the formula 1 / average frame interval * 1000.
 *
 * With fewer than two timestamps in the last second, their count is returned instead.
 */
public final class FrameRateMonitor implements VideoFrameRateSource {
    /**
     * Frame rate measured from render timestamps kept over a sliding one second window.
     */
    private final ExoPlayerApi player;

    private final Clock timeProvider;

    private final List<Long> frameTimestamps;

    private final ReentrantLock lock;

    @Inject
    public FrameRateMonitor(ExoPlayerApi bitmovinExoPlayer, Clock timeProvider) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bitmovinExoPlayer, "bitmovinExoPlayer");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        this.frameTimestamps = new ArrayList<>();
        this.lock = new ReentrantLock();
        this.player = bitmovinExoPlayer;
        this.timeProvider = timeProvider;

        // Registers while still in the constructor, so frames can arrive before the caller gets
        // the object; the list and lock are set first for this reason.
        bitmovinExoPlayer.addOnFrameRenderedListener(new FrameRenderedListener(this));
    }

    private static final void handleFrameRendered(FrameRateMonitor monitor) {
        monitor.onFrameRendered();
    }

    public static final void dispatchFrameRendered(FrameRateMonitor monitor) {
        handleFrameRendered(monitor);
    }

    public static final void dispatchDisposeFrameRendered(FrameRateMonitor monitor) {
        handleDisposeFrameRendered(monitor);
    }

    private static final void handleDisposeFrameRendered(FrameRateMonitor monitor) {
        monitor.onFrameRendered();
    }

    // Use locking for routines that access the non-thread-safe list
    private final boolean onFrameRendered() {
        lock.lock();
        try {
            long currentTime = this.timeProvider.getCurrentTime();
            FrameIntervalsKt.removeWhere(this.frameTimestamps, new FrameExpiryPredicate(currentTime));
            return this.frameTimestamps.add(currentTime);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void dispose() {
        // Builds a new callback object for removal instead of passing the one added in the
        // constructor.
        this.player.removeOnFrameRenderedListener(new FrameRenderedRemover(this));
    }

    @Override
    public float getCurrentVideoFrameRate() {
        return this.computeFrameRate();
    }

    // Use locking for routines that access the non-thread-safe list
    private final float computeFrameRate() {
        List recentTimestamps = kotlin.collections.CollectionsKt.emptyList();
        long currentTimeMs = this.timeProvider.getCurrentTime();
        // Example: current time 5000 ms gives a window from 4000 ms on; a stamp of 3999 ms falls
        // outside it.
        long windowStartMs = currentTimeMs - (long) 1000;
        lock.lock();
        try {
            List thisList =  this.frameTimestamps;
            if (!thisList.isEmpty()) {
                // Walks backward from the newest entry until it meets one older than the window
                // start.
                ListIterator iterator = thisList.listIterator(thisList.size());
                while (true) {
                    if (!iterator.hasPrevious()) {
                        // Every entry is inside the window, so the whole list is copied.
                        recentTimestamps = kotlin.collections.CollectionsKt.toList((Iterable) thisList);
                        break;
                    }
                    Long timestamp = (Long) iterator.previous();
                    if (timestamp < windowStartMs) {
                        // Steps forward again so the copy starts at the first entry inside the
                        // window.
                        iterator.next();
                        int count = thisList.size() - iterator.nextIndex();
                        if (count == 0) {
                            recentTimestamps = kotlin.collections.CollectionsKt.emptyList();
                        } else {
                            ArrayList copy = new ArrayList(count);

                            while (iterator.hasNext()) {
                                copy.add(iterator.next());
                            }

                            recentTimestamps = copy;
                        }
                        break;
                    }
                }
            }
        } finally {
            lock.unlock();
        }
        // Zero or one frame cannot give an interval, so the count itself (0 or 1) is returned.
        if (recentTimestamps.size() < 2) {
            return (float) recentTimestamps.size();
        } else {
            // Example: stamps 16.7 ms apart give 1 / 16.7 * 1000, about 60 frames per second.
            return  1 / FrameIntervalsKt.averageInterval(recentTimestamps) * 1000;
        }
    }

}
