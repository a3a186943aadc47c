/*
 * Extends the requirements watcher so that start and stop reach the base class only when the
 * started flag actually changes. Each call updates the flag before delegating.
 */
package com.bitmovin.player.requirements;

import android.content.Context;

import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;

import kotlin.jvm.internal.Intrinsics;

/**
 * A [RequirementsWatcher] that ignores calls to [start] while already started and calls to [stop]
 * while not started.
 */
public final class GatedRequirementsWatcher extends RequirementsWatcher {
    /**
     * True between a start that reached the base watcher and the next stop.
     */
    private boolean started;

    public GatedRequirementsWatcher(Context context,
                                    Listener listener,
                                    Requirements requirements) {
        super(context, listener, requirements);

        // These checks run after super(), because Java requires the super call to come first.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(requirements, "requirements");
    }

    @Override
    public int start() {
        synchronized (Boolean.valueOf(started)) {
            if (started) {
                // A repeated start does not register again; it only reports the requirements
                // currently not met.
                return getRequirements().getNotMetRequirements(context);
            }
            // The flag is set before super.start(), so a later caller already sees the watcher as
            // started.
            started = true;
        }
        return super.start();
    }

    @Override
    public void stop() {
        synchronized (Boolean.valueOf(started)) {
            if (!started) {
                return;
            }
            // Cleared before super.stop(); a stop while not started returned above without
            // touching the base watcher.
            started = false;
        }
        super.stop();
    }
}
