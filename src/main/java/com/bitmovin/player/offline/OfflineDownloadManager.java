/*
 * Keeps download progress across restarts in three files: a resume state, a count of completed
 * tasks and a total completed weight. The constructor and reload read all three into fields. Each
 * update changes the field and then writes it straight back, so the file follows the in-memory
 * value. Count and weight updates lock different stores and so do not block each other. When a
 * write fails, the exception is printed and the in-memory value is kept.
 */
package com.bitmovin.player.offline;

import android.util.Log;

import com.bitmovin.player.offline.state.IntStateStore;
import com.bitmovin.player.offline.state.ResumeState;
import com.bitmovin.player.offline.state.ResumeStateStore;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineDownloadManager {
    private final IntStateStore tasksStore;
    private final IntStateStore weightStore;
    private final ResumeStateStore stateStore;

    private int completedTaskCount;
    private int completedTaskWeight;
    private ResumeState state;

    public OfflineDownloadManager(File completedTasksFile, File completedTaskWeightFile, File offlineStateFile) {
        Intrinsics.checkNotNullParameter(completedTasksFile, "completedTasksFile");
        Intrinsics.checkNotNullParameter(completedTaskWeightFile, "completedTaskWeightFile");
        Intrinsics.checkNotNullParameter(offlineStateFile, "offlineStateFile");
        this.stateStore = new ResumeStateStore(offlineStateFile);
        this.tasksStore = new IntStateStore(completedTasksFile);
        this.weightStore = new IntStateStore(completedTaskWeightFile);
        this.state = this.stateStore.loadState();
        this.completedTaskCount = this.tasksStore.readVersion();
        this.completedTaskWeight = this.weightStore.readVersion();
    }

    public final ResumeState getState() {
        return state;
    }

    public final int getCompletedTaskWeight() {
        return this.completedTaskWeight;
    }

    public final int getCompletedTaskCount() {
        return this.completedTaskCount;
    }

    public final void incrementCompletedTasks() {
        // The lock is the final tasks store, so concurrent callers are serialised.
        synchronized (this.tasksStore) {
            // For example, a count of 4 becomes 5 and 5 is written before the lock is released, so
            // two callers cannot both write 5.
            this.completedTaskCount = getCompletedTaskCount() + 1;
            persistTasks();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * All three files are deleted first, so the loads that follow see no file and take whatever
     * the stores give for that case.
     */
    public final void reload() {
        this.stateStore.deleteFile();
        this.tasksStore.deleteFile();
        this.weightStore.deleteFile();
        this.state = this.stateStore.loadState();
        this.completedTaskCount = this.tasksStore.readVersion();
        this.completedTaskWeight = this.weightStore.readVersion();
    }

    public final void setState(ResumeState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // The field is set before saving, so getState returns the new state even if the save
        // throws.
        this.state = state;
        try {
            this.stateStore.saveState(state);
        } catch (IOException e) {
            Log.d("Bitmovin", "Could not store download manager state");
            e.printStackTrace();
        }
    }

    public final void addCompletedWeight(int weight) {
        // Locks on the final weight store; a negative weight lowers the total.
        synchronized (this.weightStore) {
            // For example, a total of 10 and a weight of 3 give 13, written while the lock is
            // still held.
            this.completedTaskWeight = getCompletedTaskWeight() + weight;
            persistWeight();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Called only while the weight lock is held; an IOException is printed and swallowed, so the
     * caller carries on with the new in-memory total.
     */
    private final void persistWeight() {
        try {
            this.weightStore.writeVersion(this.completedTaskWeight);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private final void persistTasks() {
        try {
            this.tasksStore.writeVersion(this.completedTaskCount);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
