package com.bitmovin.player.offline.service;

import android.content.Intent;

import com.bitmovin.player.download2.OfflineDownloadManager;
import com.bitmovin.player.offline3.DownloadRequirementsController;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.scheduler.Scheduler;

/**
 * The service offline downloads run in. It resumes the downloads of every content folder when
 * started, applies a reloaded offline config, keeps the scheduler's wake-up requirements in step,
 * and stops itself once no download is left to run. Apps may register a subclass through
 * OfflineManager.registerDownloadServiceClass.
 */
public class BitmovinDownloadService extends DownloadService {
    public static final String ACTION_RELOAD_CONFIGURATION = "com.bitmovin.player.downloadService.action.RELOAD_CONFIGURATION";
    public static final Requirements DEFAULT_REQUIREMENTS = new Requirements(Requirements.NETWORK);

    private DownloadRequirementsController requirementsController;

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
        requirementsController = new DownloadRequirementsController(this, getScheduler(), new Requirements(0));
        OfflineDownloadManager.INSTANCE.setPlayerListener(requirementsController);
        OfflineDownloadManager.INSTANCE.addListener(idleListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        OfflineDownloadManager manager = OfflineDownloadManager.INSTANCE;
        if (ACTION_RELOAD_CONFIGURATION.equals(action)) {
            // Re-applies the requirements, which also applies the new segment download count.
            manager.scheduleRequirements(manager.getRequirements(), this);
        } else {
            manager.startAll();
        }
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
        OfflineDownloadManager.INSTANCE.removeListener(idleListener);
        if (OfflineDownloadManager.INSTANCE.getPlayerListener() == requirementsController) {
            OfflineDownloadManager.INSTANCE.setPlayerListener(null);
        }
        super.onDestroy();
    }

    private void updateRequirements() {
        if (requirementsController != null) {
            requirementsController.updateRequirements();
        }
    }

    private void stopIfIdle() {
        if (OfflineDownloadManager.INSTANCE.isIdle()) {
            stopSelf();
        }
    }
}
