/*
 * Reports one combined percentage for a set of download ids and delivers it to a listener on the
 * main thread. Ids are added and removed under the object's lock. computeProgress counts the
 * wrapper's completed task weight as fully done and adds each tracked current download's percent
 * times its weight. start sets a flag and runs updateProgress, which always computes on its own
 * handler thread and reposts itself every updateIntervalMs until stop clears the flag. release
 * quits that thread, so it belongs after the last use.
 */
package com.bitmovin.player.download2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.bitmovin.player.download3.DownloadManagerWrapper;
import com.bitmovin.player.util.TimeUtils;
import com.google.android.exoplayer2.offline.Download;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public class DownloadProgressTracker implements Runnable {

    /**
     * May stay null, in which case notifyProgress drops each value without error.
     */
    private Function1<? super Float, Unit> progressListener;

    /**
     * Read by updateProgress to decide whether to schedule the next run, so stop ends the loop
     * even if a run is already queued.
     */
    private boolean isTracking;
    private long updateIntervalMs;
    private final Handler mainHandler;
    private final Handler progressHandler;
    private final HandlerThread progressThread;
    /**
     * Holds each id at most once, because addTask skips ids already present.
     */
    private final List<String> activeTaskIds;
    private final DownloadManagerWrapper downloadController;

    public DownloadProgressTracker(DownloadManagerWrapper downloadManager, long updateIntervalMs) {
        HandlerThread handlerThread;
        this.downloadController = downloadManager;
        this.updateIntervalMs = updateIntervalMs;
        // The thread is started before its looper is read, because a HandlerThread only gets a
        // looper once it runs.
        handlerThread = DownloadUtils.createHandlerThread("ProgressHandlerThread");
        handlerThread.start();
        this.progressThread = handlerThread;
        Looper mainLooper = Looper.getMainLooper();
        this.mainHandler = DownloadUtils.createHandler(mainLooper);
        Looper looper = this.progressThread.getLooper();
        this.progressHandler = DownloadUtils.createHandler(looper);
        this.activeTaskIds = new CopyOnWriteArrayList<>();
    }

    public void setProgressListener(Function1<? super Float, Unit> listener) {
        progressListener = listener;
    }

    public Function1<Float, Unit> getProgressListener() {
        return (Function1<Float, Unit>) progressListener;
    }

    public synchronized void addTask(String taskId) {
        if (this.activeTaskIds.contains(taskId)) {
            return;
        }
        this.activeTaskIds.add(taskId);
    }

    public synchronized void clearTasks() {
        // Stops the loop first, so no scheduled run computes against a list that is being emptied.
        stop();
        this.activeTaskIds.clear();
    }

    public synchronized void removeTask(String taskId) {
        if (!this.activeTaskIds.contains(taskId)) {
            return;
        }
        this.activeTaskIds.remove(taskId);
    }

    public synchronized double computeProgress() {
        // Worked example: completed weight 5 gives 500; one tracked download of weight 10 at 50%
        // adds 10 and 500, so the result is 1000 / 15, about 66.7.
        int totalWeight = this.downloadController.getCompletedTaskWeight();
        double weightedProgress = totalWeight * 100.0d;
        List<Download> currentDownloads = this.downloadController.getCurrentDownloads();
        List<Download> arrayList = new ArrayList<>();
        // Only current downloads whose request id is in the tracked list take part.
        for (Download download : currentDownloads) {
            if (this.activeTaskIds.contains(download.request.id)) {
                arrayList.add(download);
            }
        }
        Iterator<Download> it = arrayList.iterator();
        while (it.hasNext()) {
            Download download = it.next();
            totalWeight += DownloadUtils.getDownloadWeight(download);
            // A negative percentage is raised to 0, but that download's weight still counts toward
            // the total and lowers the result.
            weightedProgress += RangesKt.coerceAtLeast(download.getPercentDownloaded(), 0.0f) * DownloadUtils.getDownloadWeight(download);
        }
        // With no completed weight and no matching downloads the total is 0, and 0 is returned
        // instead of dividing by zero.
        return totalWeight != 0 ? weightedProgress / totalWeight : 0.0d;
    }

    public synchronized boolean isAnyTaskInProgress() {
        List<Download> currentDownloads = downloadController.getCurrentDownloads();
        List<Download> arrayList = new ArrayList<>();
        for (Download download : currentDownloads) {
            if (activeTaskIds.contains(download.request.id)) {
                arrayList.add(download);
            }
        }
        // Returns true at the first tracked download in state 2 or 5; with no tracked downloads
        // the result is false.
        if (!arrayList.isEmpty()) {
            Iterator<Download> it = arrayList.iterator();
            while (it.hasNext()) {
                int state = it.next().state;
                // 2 = downloading, 5 = removing
                if (state == 2 || state == 5) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized boolean hasTasks() {
        return this.activeTaskIds.size() > 0;
    }

    private void notifyProgress(final float progress) {
        // The listener is read when the posted block runs on the main thread, so a listener set
        // after posting still receives the value.
        TimeUtils.runOnHandler(this.mainHandler, () -> {
            Function1<Float, Unit> listener = getProgressListener();
            if (listener != null) {
                listener.invoke(progress);
            }
        });
    }

    public synchronized void release() {
        this.progressThread.quit();
    }

    public synchronized void start() {
        this.isTracking = true;
        updateProgress();
    }

    public synchronized void stop() {
        this.isTracking = false;
        // Drops any update already queued on the progress thread.
        this.progressHandler.removeCallbacks(this);
    }

    public synchronized void updateProgress() {
        // Progress is always computed on the progress thread
        if (!Objects.equals(Looper.myLooper(), this.progressThread.getLooper())) {
            // A call from any other thread only queues this runnable and returns; the value is
            // produced later on the progress thread.
            this.progressHandler.post(this);
            return;
        }
        notifyProgress((float) computeProgress());
        if (this.isTracking) {
            // Any pending run is removed before the new one is queued, so repeated calls to start
            // or updateProgress leave a single scheduled update.
            this.progressHandler.removeCallbacks(this);
            this.progressHandler.postDelayed(this, this.updateIntervalMs);
        }
    }

    @Override
    public void run() {
        // Each scheduled run goes back through updateProgress, which computes, notifies and
        // reschedules.
        updateProgress();
    }
}
