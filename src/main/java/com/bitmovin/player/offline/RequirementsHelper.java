/*
 * Groups how ExoPlayer download requirements are obtained, watched and scheduled. It hands callers
 * the Requirements, a watcher that notifies the given listener, and a way to schedule them for a
 * context.
 */
package com.bitmovin.player.offline;

import android.content.Context;

import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;

public interface RequirementsHelper {
    RequirementsWatcher createWatcher(Context context, RequirementsWatcher.Listener startDownloadManagerListener);

    Requirements getRequirements();

    void scheduleRequirements(Requirements requirements, Context context);
}
