/*
 * Keeps a job Scheduler in step with what the offline download manager needs, so the download
 * service can be restarted with ACTION_RESTART once its requirements are met. The constructor and
 * every requirements-state change call updateRequirements. That method schedules a restart while
 * the manager is waiting and cancels it when the manager is not. currentRequirements remembers the
 * last scheduled set, so an unchanged set is not scheduled twice.
 */
package com.bitmovin.player.offline3;

import android.content.Context;

import com.bitmovin.player.download2.OfflineDownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.exoplayer2.scheduler.Scheduler;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadRequirementsController implements RequirementsWatcher.Listener {
    /**
     * Requirements last handed to the scheduler; Requirements(0), with no flags, means nothing is
     * scheduled.
     */
    private Requirements currentRequirements;
    private final Context context;
    /**
     * May be null; then nothing is scheduled and updateRequirements only reports whether the
     * manager is waiting.
     */
    private final Scheduler scheduler;

    public DownloadRequirementsController(Context context, Scheduler scheduler, Requirements scheduledRequirements) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(scheduledRequirements, "scheduledRequirements");
        this.context = context;
        this.scheduler = scheduler;
        this.currentRequirements = scheduledRequirements;
        // Syncs once at construction, so the scheduledRequirements argument only serves as the
        // starting value for the comparison.
        updateRequirements();
    }

    // Cancels any scheduled restart and clears the stored requirements
    private final void resetRequirements() {
        // The equality check avoids calling cancel again when the requirements are already
        // cleared.
        Requirements requirements = new Requirements(0);
        if (!Intrinsics.areEqual(this.currentRequirements, requirements)) {
            Scheduler scheduler2 = this.scheduler;
            if (scheduler2 != null) {
                scheduler2.cancel();
            }
            this.currentRequirements = requirements;
        }
    }

    /**
     * Returns whether the current state is covered. With no scheduler it returns true only if the
     * manager is not waiting. If the manager is not waiting it resets and returns true. If the
     * scheduler cannot support every requirement it resets and returns false. If the set is
     * unchanged it returns true without rescheduling. Otherwise it returns the result of schedule.
     */
    public final boolean updateRequirements() {
        boolean isWaitingForRequirements = OfflineDownloadManager.INSTANCE.isWaitingForRequirements();
        Scheduler scheduler2 = this.scheduler;
        boolean z = true;
        if (scheduler2 == null) {
            return !isWaitingForRequirements;
        } else if (!isWaitingForRequirements) {
            resetRequirements();
            return true;
        } else {
            Requirements requirements = OfflineDownloadManager.INSTANCE.getRequirements();
            Requirements supportedRequirements = this.scheduler.getSupportedRequirements(requirements);
            Intrinsics.checkNotNullExpressionValue(supportedRequirements, "scheduler.getSupportedRequirements(requirements)");
            // If the scheduler supports only part of the set, for example one of two required
            // conditions, the sets differ and nothing is scheduled rather than a partial set.
            if (!Intrinsics.areEqual(supportedRequirements, requirements)) {
                resetRequirements();
                return false;
            } else if (Intrinsics.areEqual(this.currentRequirements, requirements)) {
                return true;
            } else {
                String packageName = this.context.getPackageName();
                boolean schedule = this.scheduler.schedule(requirements, packageName, DownloadService.ACTION_RESTART);
                // A failed schedule clears the stored set, so the next update tries again instead
                // of treating it as already scheduled.
                if (!schedule) {
                    resetRequirements();
                    z = false;
                } else {
                    this.currentRequirements = requirements;
                }
                return z;
            }
        }
    }

    @Override
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int i) {
        Intrinsics.checkNotNullParameter(requirementsWatcher, "requirementsWatcher");
        // The reported flags i are ignored; the state is re-read from the download manager
        // instead.
        updateRequirements();
    }
}
