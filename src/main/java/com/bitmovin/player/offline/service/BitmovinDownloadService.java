/*
 * Ties the service's lifetime to the shared OfflineDownloadManager. onCreate sets up a licence
 * validator and a requirements controller, installs that controller as the manager's player
 * listener and adds idleListener. Every start command and every download change refreshes the
 * requirements, and every start and every idle report checks whether the manager is idle and stops
 * the service if so. onDestroy undoes the registrations.
 */
package com.bitmovin.player.offline.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Parcel;

import com.bitmovin.player.download.DownloadNotifications;
import com.bitmovin.player.download2.DownloadUtilsKt;
import com.bitmovin.player.download2.OfflineDownloadManager;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline3.DownloadRequirementsController;
import com.bitmovin.player.offline3.OfflineLicenseValidator;
import com.bitmovin.player.offline3.OfflineNotificationHelper;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.scheduler.Scheduler;

import java.util.List;

/**
 * The service offline downloads run in: it keeps running while downloads are left, applies a
 * reloaded offline config, keeps the scheduler's wake-up requirements in step,
 * and stops itself once no download is left to run. Started as a foreground service (the
 * "foreground" extra), it shows the downloads' progress. Apps may register a subclass through
 * OfflineManager.registerDownloadServiceClass. Downloads run only once the player licence is
 * granted; without a licence key the service cannot be created.
 */
public class BitmovinDownloadService extends DownloadService {
    public static final String ACTION_RELOAD_CONFIGURATION = "com.bitmovin.player.downloadService.action.RELOAD_CONFIGURATION";
    public static final Requirements DEFAULT_REQUIREMENTS = new Requirements(Requirements.NETWORK);
    /**
     * Also passed to the licence validator, so the validator and the foreground progress
     * notification use the same notification id.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 4200;

    /**
     * Both are set in onCreate and are null until then, which is why updateRequirements checks for
     * null.
     */
    private DownloadRequirementsController requirementsController;
    private OfflineLicenseValidator licenseValidator;

    /**
     * Added to the shared manager in onCreate and removed in onDestroy, so it reacts only while
     * this service instance exists.
     */
    private final DownloadManager.Listener idleListener = new DownloadManager.Listener() {
        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            updateRequirements();
        }

        @Override
        public void onIdle(DownloadManager downloadManager) {
            stopIfIdle();
        }
    };

    /** The scheduler that restarts the service when requirements are met again; none by default. */
    protected Scheduler getScheduler() {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        licenseValidator = new OfflineLicenseValidator(this, this, OfflineNotificationHelper.CHANNEL_ID, FOREGROUND_NOTIFICATION_ID);
        // Starts from a Requirements with no flag bits set; the scheduler is null unless a
        // subclass overrides getScheduler.
        requirementsController = new DownloadRequirementsController(this, getScheduler(), new Requirements(0));
        OfflineDownloadManager.INSTANCE.setPlayerListener(requirementsController);
        OfflineDownloadManager.INSTANCE.addListener(idleListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android may pass a null intent when it restarts a START_STICKY service, so the action
        // and the extra are read only from a non-null intent.
        String action = intent == null ? null : intent.getAction();
        OfflineDownloadManager manager = OfflineDownloadManager.INSTANCE;
        if (intent != null && intent.getBooleanExtra("foreground", false)) {
            // Goes foreground before any other work of the command, with a notification built from
            // the downloads current at this moment.
            startForeground(FOREGROUND_NOTIFICATION_ID, buildProgressNotification(manager.getCurrentDownloads()));
        }
        if (ACTION_RELOAD_CONFIGURATION.equals(action)) {
            // Re-applies the requirements, which also applies the new segment download count.
            manager.scheduleRequirements(manager.getRequirements(), this);
        }
        // Runs on every start, whatever the action, so a command that arrives with no downloads
        // left ends in stopSelf right away.
        updateRequirements();
        stopIfIdle();
        return START_STICKY;
    }

    @Override
    public void onIdle() {
        stopIfIdle();
    }

    @Override
    public void onDestroy() {
        // Stops listening first, so no later download change or idle report calls back into a
        // service that is being destroyed.
        OfflineDownloadManager.INSTANCE.removeListener(idleListener);
        licenseValidator.dispose();
        // Another service instance may have installed its own controller since; clearing only when
        // it is still this one leaves that controller in place.
        if (OfflineDownloadManager.INSTANCE.getPlayerListener() == requirementsController) {
            OfflineDownloadManager.INSTANCE.setPlayerListener(null);
        }
        super.onDestroy();
    }

    private Notification buildProgressNotification(List<Download> downloads) {
        BitmovinDownloadState[] states = new BitmovinDownloadState[downloads.size()];
        for (int i = 0; i < states.length; i++) {
            Download download = downloads.get(i);
            // The request id stands as the track identifier; the content is null when the request
            // data cannot be read.
            states[i] = new BitmovinDownloadState(readContent(download.request.data), download.request.id,
                    DownloadUtilsKt.stateFromCode(download.state), download.getPercentDownloaded(), download.getBytesDownloaded());
        }
        // The channel is created before the notification that names its id is built.
        new OfflineNotificationHelper(this).createChannel();
        return DownloadNotifications.buildProgressNotification(this, android.R.drawable.stat_sys_download,
                OfflineNotificationHelper.CHANNEL_ID, null, null, states, 0);
    }

    /** Download requests carry their offline content, parcelled. */
    private static OfflineContent readContent(byte[] data) {
        // A request with no data, or with zero bytes, has no content to show.
        if (data == null || data.length == 0) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the read position at the end of the data, so it is rewound before
            // reading.
            parcel.setDataPosition(0);
            return OfflineContent.CREATOR.createFromParcel(parcel);
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    private void updateRequirements() {
        if (requirementsController != null) {
            requirementsController.updateRequirements();
        }
    }

    private void stopIfIdle() {
        // Stops only when the shared manager reports idle; otherwise the service keeps running.
        if (OfflineDownloadManager.INSTANCE.isIdle()) {
            stopSelf();
        }
    }
}
