/*
 * Extends ExoPlayer's DownloadManager with a persisted suspend/resume state, completed-task
 * counters, a license gate and externally supplied requirements. pauseDownloads and
 * resumeDownloads move a pending Paused or Resumed marker. The wrapper is its own listener, and
 * its onIdle and onDownloadChanged callbacks settle that marker back to None, persist the result
 * and notify OfflineStateListeners. The static providers set through Companion are read by
 * createInternalHandler and the requirements methods, so they must be set before those run.
 * LicensedInternalHandler adds the license check, answers the sync message from requestSync and
 * records stopped downloads as completed or failed.
 */
package com.bitmovin.player.download3;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bitmovin.player.download2.DownloadUtils;
import com.bitmovin.player.offline.OfflineCheck;
import com.bitmovin.player.offline.OfflineDownloadManager;
import com.bitmovin.player.offline.RequirementsHelper;
import com.bitmovin.player.error.ErrorUtils;
import com.bitmovin.player.offline.state.ResumeState;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloaderFactory;
import com.google.android.exoplayer2.offline.WritableDownloadIndex;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.exoplayer2.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

public class DownloadManagerWrapper extends DownloadManager implements DownloadManager.Listener {
    /**
     * Static, so one provider is shared by every instance; it is only read through Companion.
     */
    public static OfflineCheck bitmovinLicenseProvider;
    public static RequirementsHelper bitmovinRequirementsProvider;
    public static final Companion Companion = new Companion();
    /**
     * None means no transition is pending. Paused or Resumed means the superclass was told to
     * pause or resume, and a listener callback has not yet confirmed it.
     */
    private DownloadPauseState state = DownloadPauseState.None;
    /**
     * A HashSet, so adding the same listener twice returns false and it is notified once.
     */
    private Set<OfflineStateListener> offlineStateListeners = new HashSet<>();
    /**
     * Persists the resume state and the completed-task count and weight across the three files.
     */
    private final OfflineDownloadManager stateStore;

    public DownloadManagerWrapper(Context context, WritableDownloadIndex downloadIndex,
            DownloaderFactory downloaderFactory, File downloadStateFile, File completedTaskCountFile,
            File completedTaskWeightFile) {
        super(context, downloadIndex, downloaderFactory);
        stateStore = new OfflineDownloadManager(downloadStateFile, completedTaskCountFile, completedTaskWeightFile);
        // For example, a stored Suspended with downloads running takes pauseDownloads from None to
        // Paused. The next onIdle then persists Suspended again and notifies listeners.
        if (stateStore.getState() == ResumeState.Suspended) {
            // restore the suspended state
            pauseDownloads();
        } else {
            // This is a no-op when the superclass is not paused; otherwise state goes from None to
            // Resumed.
            resumeDownloads();
        }
        addListener(this);
    }

    private final void notifySuspended() {
        for (OfflineStateListener offlineStateListener : offlineStateListeners) {
            offlineStateListener.onSuspended();
        }
    }

    private final void notifyResumed() {
        for (OfflineStateListener offlineStateListener : offlineStateListeners) {
            offlineStateListener.onResumed();
        }
    }

    public int getCompletedTaskCount() {
        return stateStore.getCompletedTaskCount();
    }

    public int getCompletedTaskWeight() {
        return stateStore.getCompletedTaskWeight();
    }

    public final void requestSync() {
        // Keeps the pending-message count in step with the message posted to the internal handler,
        // as the superclass does for its own messages.
        pendingMessages++;
        // 1001: custom message that makes the internal handler sync its tasks
        internalHandler.sendEmptyMessage(1001);
    }

    @Override
    protected DownloadManager.InternalHandler createInternalHandler(HandlerThread internalThread,
            WritableDownloadIndex downloadIndex, DownloaderFactory downloaderFactory, Handler mainHandler) {
        // Takes the parallel-download limit, retry count and paused flag at creation time, along
        // with whatever license provider is set at that moment.
        return new LicensedInternalHandler(
                internalThread,
                downloadIndex,
                downloaderFactory,
                mainHandler,
                getMaxParallelDownloads(),
                getMinRetryCount(),
                downloadsPaused,
                Companion.getBitmovinLicenseProvider());
    }

    @Override
    protected RequirementsWatcher createRequirementsWatcher(Context context,
            RequirementsWatcher.Listener requirementsListener, Requirements requirements) {
        // The requirements argument is ignored; the watcher always comes from the provider.
        return Companion.getBitmovinRequirementsProvider().createWatcher(context, requirementsListener);
    }

    public final void release() {
        stateStore.reload();
        super.release();
    }

    public final void startRequirementsWatcher() {
        // Rebuilds the watcher from the provider. The bitmask of unmet requirements returned by
        // start is applied at once, so downloads stop or start without waiting for a change event.
        requirementsWatcher = createRequirementsWatcher(context, requirementsListener, getRequirements());
        int notMetRequirements = requirementsWatcher.start();
        onRequirementsStateChanged(requirementsWatcher, notMetRequirements);
    }

    @Override
    public Requirements getRequirements() {
        // This returns the provider's requirements, not anything stored by the superclass, because
        // setRequirements never reaches the superclass.
        return Companion.getBitmovinRequirementsProvider().getRequirements();
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
        synchronized (state) {
            // The first download change after a resume confirms it, and Resumable is persisted.
            if (state == DownloadPauseState.Resumed) {
                state = DownloadPauseState.None;
                stateStore.setState(ResumeState.Resumable);
                notifyResumed();
            }
        }

        // Only completed downloads count; failed or stopped ones add neither count nor weight.
        if (download.state == Download.STATE_COMPLETED) {
            stateStore.incrementCompletedTasks();
            stateStore.addCompletedWeight(DownloadUtils.getDownloadWeight(download));
        }
    }

    @Override
    public void onIdle(DownloadManager downloadManager) {
        synchronized (state) {
            // A pause is confirmed only once the manager goes idle, meaning the running tasks have
            // stopped.
            if (state == DownloadPauseState.Paused) {
                state = DownloadPauseState.None;
                stateStore.setState(ResumeState.Suspended);
                notifySuspended();
            }
        }
    }

    @Override
    public void pauseDownloads() {
        // Only forwards to the superclass when the pause state actually changes
        synchronized (state) {
            DownloadPauseState newState;
            // From Resumed, an unconfirmed resume is cancelled back to None, and the superclass is
            // still paused. From Paused, or from None while already paused, nothing changes.
            switch (state) {
                case None:
                    if (downloadsPaused) {
                        return;
                    }
                    newState = DownloadPauseState.Paused;
                    break;
                case Resumed:
                    newState = DownloadPauseState.None;
                    break;
                case Paused:
                    return;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            state = newState;
            super.pauseDownloads();
        }
    }

    @Override
    public void resumeDownloads() {
        // Only forwards to the superclass when the pause state actually changes
        synchronized (state) {
            DownloadPauseState newState;
            // This mirrors pauseDownloads: from Paused, an unconfirmed pause is cancelled to None,
            // and the superclass is resumed. From Resumed, or from None while not paused, nothing
            // happens.
            switch (state) {
                case None:
                    if (!downloadsPaused) {
                        return;
                    }
                    newState = DownloadPauseState.Resumed;
                    break;
                case Resumed:
                    return;
                case Paused:
                    newState = DownloadPauseState.None;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            state = newState;
            super.resumeDownloads();
        }
    }

    @Override
    public void setRequirements(Requirements requirements) {
        RequirementsHelper requirementsProvider = Companion.getBitmovinRequirementsProvider();
        // The requirements are handed to the provider for scheduling and are not applied to the
        // superclass.
        requirementsProvider.scheduleRequirements(requirements, context);
    }

    public boolean addOfflineStateListener(OfflineStateListener offlineStateListener) {
        // Listeners are called while the state lock is held, from inside the listener callbacks.
        return offlineStateListeners.add(offlineStateListener);
    }

    public boolean removeOfflineStateListener(OfflineStateListener offlineStateListener) {
        return offlineStateListeners.remove(offlineStateListener);
    }

    /**
     * Setters write the static fields, so they affect every existing and future instance that
     * reads them later.
     */
    public static final class Companion {
        private Companion() {}

        public final OfflineCheck getBitmovinLicenseProvider() {
            return bitmovinLicenseProvider;
        }

        public final RequirementsHelper getBitmovinRequirementsProvider() {
            return bitmovinRequirementsProvider;
        }

        public final void setBitmovinLicenseProvider(OfflineCheck licenseProvider) {
            bitmovinLicenseProvider = licenseProvider;
        }

        public final void setBitmovinRequirementsProvider(RequirementsHelper requirementsProvider) {
            bitmovinRequirementsProvider = requirementsProvider;
        }
    }

    private static final class LicensedInternalHandler extends DownloadManager.InternalHandler {
        private static final String TAG = "Bitmovin";

        private final OfflineCheck licenseProvider;

        public LicensedInternalHandler(HandlerThread thread, WritableDownloadIndex downloadIndex,
                DownloaderFactory downloaderFactory, Handler mainHandler, int maxParallelDownloads,
                int minRetryCount, boolean downloadsPaused, OfflineCheck bitmovinLicenseProvider) {
            super(thread, downloadIndex, downloaderFactory, mainHandler, maxParallelDownloads, minRetryCount,
                    downloadsPaused);
            // A null provider here makes canDownloadsRun throw.
            licenseProvider = bitmovinLicenseProvider;
        }

        @Override
        protected boolean canDownloadsRun() {
            // When the license check fails, the superclass conditions are not evaluated and no
            // download runs.
            return licenseProvider.isSatisfied() && super.canDownloadsRun();
        }

        @Override
        protected void handleCustomMessage(Message message) {
            // Answers the message posted by requestSync; every other custom message goes to the
            // superclass.
            if (message.what == 1001) {
                syncTasks();
            } else {
                super.handleCustomMessage(message);
            }
        }

        // Stores the stopped download as completed or failed and reports the update to the main handler
        @Override
        protected void onDownloadTaskStopped(Download download, Exception finalException) {
            // Builds a new Download rather than changing the old one: the end time is now and the
            // other fields are copied.
            Download newDownload = new Download(
                    download.request,
                    finalException == null ? Download.STATE_COMPLETED : Download.STATE_FAILED,
                    download.startTimeMs,
                    System.currentTimeMillis(),
                    download.contentLength,
                    download.stopReason,
                    // 1001: disk full
                    finalException == null ? Download.FAILURE_REASON_NONE
                            : ErrorUtils.isDiskFull(finalException) ? 1001 : Download.FAILURE_REASON_UNKNOWN,
                    download.progress);

            // Removed from the in-memory list first, so the list sent to the main thread no longer
            // contains it.
            downloads.remove(getDownloadIndex(newDownload.request.id));

            try {
                // An index write failure is only logged; the update is still sent, so the main
                // thread sees the stop.
                downloadIndex.putDownload(newDownload);
            } catch (IOException e) {
                Log.e(TAG, "Failed to update index.", e);
            }

            // false marks the download as not removed. The list is copied so the main thread does
            // not share the handler's list.
            DownloadManager.DownloadUpdate update = new DownloadManager.DownloadUpdate(
                    newDownload,
                    false,
                    new ArrayList<>(downloads),
                    finalException);

            // 2: download update message of the DownloadManager
            mainHandler.obtainMessage(2, update).sendToTarget();
        }
    }
}
