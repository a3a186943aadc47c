/*
 * Stand-in for ExoPlayer's util.PriorityTaskManager (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.util;

import java.util.PriorityQueue;

/** Keeps the priorities of running tasks, highest first. */
public final class PriorityTaskManager {
    private final PriorityQueue<Integer> queue = new PriorityQueue<>(10, java.util.Collections.reverseOrder());

    public synchronized void add(int priority) {
        queue.add(priority);
    }


    public synchronized void remove(int priority) {
        queue.remove(priority);
        notifyAll();
    }
}
