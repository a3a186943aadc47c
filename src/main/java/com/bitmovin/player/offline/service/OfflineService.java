/*
 * Each instance starts its own HandlerThread in the constructor and posts DownloadTasks to it, so
 * renewals and releases run one at a time in the order asked for. renewLicense checks locally
 * before posting and may throw to the caller; the tasks themselves report only failures, which
 * taskListener turns into notifications. Duration queries read the stored licence straight from
 * the DRM file. release must come last, because it drops pending tasks and ends the thread.
 */
package com.bitmovin.player.offline.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.bitmovin.player.api.deficiency.exception.NoConnectionException;
import com.bitmovin.player.api.offline.DrmLicenseInformation;
import com.bitmovin.player.api.offline.OfflineContentManagerListener;
import com.bitmovin.player.config.DeviceInfo;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.download.OfflineFiles;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline3.DrmLicenseController;
import com.bitmovin.player.offline3.OfflineNotificationHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

/**
 * The offline DRM license of one piece of content: fetched, renewed and released by download
 * tasks on a thread of its own, and kept in the content's DRM file. A failed task is shown as a
 * notification.
 */
public final class OfflineService implements DrmLicenseController {
    private final OfflineContent offlineContent;
    private final OfflineContentManagerListener listener;
    private final Context context;
    private final OfflineNotificationHelper notificationHelper;
    private final ScopeProvider scopeProvider;
    private final String userAgent;
    private final HandlerThread licenseThread;
    private final Handler licenseHandler;

    /**
     * Successful results are ignored; only failures become visible, with the exception's message
     * as the notification text.
     */
    private final DownloadTask.DownloadTaskListener taskListener = new DownloadTask.DownloadTaskListener() {
        @Override
        public void onError(String contentId, Exception exception) {
            notificationHelper.notifyFailed(exception.getMessage());
        }

        @Override
        public void onFinished(String contentId, boolean result) {
        }
    };

    public OfflineService(OfflineContent offlineContent, OfflineContentManagerListener listener, Context context,
            OfflineNotificationHelper notificationHelper, ScopeProvider scopeProvider) {
        this.offlineContent = offlineContent;
        this.listener = listener;
        // Keeps the application context rather than the one passed in, and reads the user agent
        // from it.
        this.context = context.getApplicationContext();
        this.notificationHelper = notificationHelper;
        this.scopeProvider = scopeProvider;
        this.userAgent = DeviceInfo.getUserAgent(this.context);
        this.licenseThread = new HandlerThread("OfflineLicenseThread");
        // Started before getLooper, which returns null for a thread that has not started.
        this.licenseThread.start();
        this.licenseHandler = new Handler(licenseThread.getLooper());
    }

    /** Without force, a license already stored is kept. */
    @Override
    public void renewLicense(boolean force) throws NoConnectionException {
        // With force false and a licence file present, it returns at once without checking the
        // network.
        if (!force && OfflineFiles.drmFile(offlineContent).exists()) {
            return;
        }
        if (!isConnected(context)) {
            // Thrown to the caller before any task is posted, so nothing runs on the thread.
            throw new NoConnectionException();
        }
        startTask(false);
    }

    @Override
    public void releaseLicense() {
        // No connectivity check here: releasing only deletes the file, on the licence thread.
        startTask(true);
    }

    @Override
    public DrmLicenseInformation getRemainingOfflineLicenseDuration() {
        File drmFile = OfflineFiles.drmFile(offlineContent);
        if (!drmFile.exists()) {
            return null;
        }
        try {
            // The whole file content serves as the key set id; a read failure is treated like a
            // missing file.
            return getRemainingOfflineLicenseDuration(Files.readAllBytes(drmFile.toPath()));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The durations of a stored license are known only to the device's media DRM. This build has
     * none, so they are unknown (null).
     */
    public DrmLicenseInformation getRemainingOfflineLicenseDuration(byte[] keySetId) {
        return null;
    }

    @Override
    public void release() {
        // Pending tasks are removed first; tasks posted after the looper has quit are not run.
        licenseHandler.removeCallbacksAndMessages(null);
        licenseThread.quitSafely();
    }

    private void startTask(boolean release) {
        DownloadTask task = new DownloadTask(offlineContent, userAgent, release, Collections.emptyList());
        task.setListener(taskListener);
        licenseHandler.post(task);
    }

    /**
     * Package-visible so OfflineSourceService can use the same check; a missing
     * ConnectivityManager or no active network counts as not connected.
     */
    static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
