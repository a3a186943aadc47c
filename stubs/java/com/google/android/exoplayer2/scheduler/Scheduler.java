/*
 * Stand-in for ExoPlayer's scheduler.Scheduler (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.scheduler;

/** Starts a service once requirements are met, while the app is not running. */
public interface Scheduler {
    boolean schedule(Requirements requirements, String servicePackage, String serviceAction);

    boolean cancel();

    /** The part of the requirements this scheduler can wait for. */
    Requirements getSupportedRequirements(Requirements requirements);
}
