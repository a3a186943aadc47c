/*
 * Ties one content's downloads to the shared OfflineDownloadManager. The constructor starts an I/O
 * thread shared by the track state manager and the download controller, creates the content's
 * downloader with this object as its callback, and registers a listener that picks this content's
 * downloads out of all the manager's downloads by id prefix. Downloader callbacks are forwarded to
 * the OfflineContentManagerListener, and failures and completion are also shown as notifications.
 * process turns chosen options into removals and new requests and then starts the download
 * service; release unregisters, releases the downloader and ends the thread.
 */
package com.bitmovin.player.offline.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.bitmovin.player.api.deficiency.ErrorCode;
import com.bitmovin.player.api.deficiency.exception.NoConnectionException;
import com.bitmovin.player.api.offline.DrmLicenseInformation;
import com.bitmovin.player.api.offline.OfflineContentManagerListener;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.config.DeviceInfo;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.download.DownloaderFactory;
import com.bitmovin.player.download.OfflineFiles;
import com.bitmovin.player.download2.DownloadCallback;
import com.bitmovin.player.download2.OfflineContentProcessor;
import com.bitmovin.player.download2.OfflineDownloadManager;
import com.bitmovin.player.download3.DownloadManagerWrapper;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline3.OfflineDownloadController;
import com.bitmovin.player.offline3.OfflineNotificationHelper;
import com.bitmovin.player.offline3.OfflineSourceController;
import com.bitmovin.player.offline3.OfflineTrackStateManager;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The downloads of one piece of content. Options come from the content's downloader; processing
 * them adds and removes downloads on the content's download manager and starts the download
 * service. Each change of this content's downloads is written to its track state file and, once a
 * download completes, its DRM license is brought up to date.
 */
public final class OfflineSourceService implements OfflineSourceController, DownloadCallback {
    private static final String TAG = "Bitmovin";

    private final OfflineContent offlineContent;
    private final OfflineContentManagerListener listener;
    private final Context context;
    private final Class<? extends BitmovinDownloadService> downloadServiceClass;
    private final OfflineNotificationHelper notificationHelper;
    private final Function1<byte[], DrmLicenseInformation> licenseDurationProvider;
    private final ScopeProvider scopeProvider;
    private final String userAgent;
    private final HandlerThread ioThread;
    private final OfflineTrackStateManager trackStateManager;
    private final OfflineDownloadController downloadController;
    private final OfflineContentProcessor processor;
    /**
     * Null until the downloader is prepared and getOptions has run.
     */
    private OfflineContentOptions options;

    /**
     * The shared manager reports every content's downloads, so each callback first drops those
     * that are not this content's.
     */
    private final DownloadManager.Listener downloadListener = new DownloadManager.Listener() {
        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            if (!isOwnDownload(download)) return;
            trackStateManager.updateTrackStates(offlineContent, download);
            // Called on every change of an own download, after the track states are updated;
            // telling completed downloads apart is left to the controller.
            downloadController.onDownloadCompleted(offlineContent, download);
        }

        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            if (!isOwnDownload(download)) return;
            // A removed download only loses its track states; the licence is left alone.
            trackStateManager.removeTrackStates(offlineContent, download);
        }
    };

    public OfflineSourceService(OfflineContent offlineContent, OfflineContentManagerListener listener, Context context,
            Class<? extends BitmovinDownloadService> downloadServiceClass, OfflineNotificationHelper notificationHelper,
            Function1<byte[], DrmLicenseInformation> licenseDurationProvider, ScopeProvider scopeProvider) {
        this.offlineContent = offlineContent;
        this.listener = listener;
        this.context = context.getApplicationContext();
        this.downloadServiceClass = downloadServiceClass;
        this.notificationHelper = notificationHelper;
        this.licenseDurationProvider = licenseDurationProvider;
        this.scopeProvider = scopeProvider;
        this.userAgent = DeviceInfo.getUserAgent(this.context);
        this.ioThread = new HandlerThread("OfflineSourceIO");
        this.ioThread.start();
        // One handler serves both helpers, so their work posted to it runs on one thread in
        // posting order.
        Handler ioHandler = new Handler(ioThread.getLooper());
        this.trackStateManager = new OfflineTrackStateManager(ioHandler);
        this.downloadController = new OfflineDownloadController();
        // Failures become one notification line; for example, code E with arguments a and b gives
        // "E: a, b". Unit is returned because the callback is a Kotlin function.
        this.downloadController.configure(ioHandler, userAgent, (contentId, code, arguments) -> {
            notificationHelper.notifyFailed(code + ": " + String.join(", ", arguments));
            return Unit.INSTANCE;
        });
        this.processor = DownloaderFactory.createDownloader(offlineContent, userAgent, this.context);
        this.processor.setCallback(this);
        // Registered last, after every field the listener uses has been assigned.
        OfflineDownloadManager.INSTANCE.addListener(downloadListener);
    }

    /** The config that plays this content from its downloads. */
    @Override
    public OfflineSourceConfig getOfflineSourceConfig() {
        SourceConfig sourceConfig = offlineContent.getSourceConfig();
        File drmFile = OfflineFiles.drmFile(offlineContent);
        // Stays null when there is no licence file or it cannot be read; the config is then built
        // without a licence id.
        byte[] drmId = null;
        if (drmFile.exists()) {
            try {
                drmId = Files.readAllBytes(drmFile.toPath());
            } catch (IOException e) {
                Log.w(TAG, "Could not read the offline license of " + offlineContent.getContentID(), e);
            }
        }
        return new OfflineSourceConfig(sourceConfig.getUrl(), sourceConfig.getType(), drmId,
                OfflineFiles.dataDirectory(offlineContent), OfflineFiles.contentDataFile(offlineContent), true,
                offlineContent.getResourceIdentifierCallback$player_release());
    }

    /** Reads the options once the downloader is prepared and hands them on; until then there are none. */
    @Override
    public Unit getOptions() {
        // Before preparation nothing is reported; onPrepared calls this again once the downloader
        // is ready.
        if (processor.isPrepared()) {
            options = processor.getOptions();
            listener.onOptionsAvailable(options);
        }
        return Unit.INSTANCE;
    }

    @Override
    public long getUsedStorage() {
        return sizeOf(new File(OfflineFiles.getContentPath(offlineContent)));
    }

    @Override
    public void deleteAll() {
        DownloadManagerWrapper manager = downloadManager();
        // Null means the lookup failed and a failure notification was already shown.
        if (manager == null) return;
        for (Download download : manager.getCurrentDownloads()) {
            // Only this content's downloads are removed, picked by the same id prefix that the
            // listener uses.
            if (isOwnDownload(download)) {
                manager.removeDownload(download.request.id);
            }
        }
    }

    @Override
    public void release() {
        // Stops listening before the downloader is released, so no callback reaches released
        // parts; the I/O thread then ends after the work already due.
        OfflineDownloadManager.INSTANCE.removeListener(downloadListener);
        processor.release();
        ioThread.quitSafely();
    }

    @Override
    public void resume() {
        DownloadManagerWrapper manager = downloadManager();
        // Does nothing when the content's download manager cannot be obtained; the same holds for
        // suspend.
        if (manager != null) manager.resumeDownloads();
    }

    @Override
    public void suspend() {
        DownloadManagerWrapper manager = downloadManager();
        if (manager != null) manager.pauseDownloads();
    }

    /**
     * Deletions go first, then the new downloads; downloading needs a network connection.
     */
    @Override
    public void process(OfflineContentOptions options) throws NoConnectionException {
        // Requests are built before the connectivity check, so options that only delete downloads,
        // and so yield no requests, go through without a network.
        java.util.List<DownloadRequest> requests = processor.createDownloadRequests(options);
        if (!requests.isEmpty() && !OfflineService.isConnected(context)) {
            throw new NoConnectionException();
        }
        DownloadManagerWrapper manager = downloadManager();
        // With no manager, nothing is removed or added and the service is not started.
        if (manager == null) return;
        // Removals are handed to the manager before any new request is added.
        for (String id : processor.getKeyIds(options)) {
            manager.removeDownload(id);
        }
        for (DownloadRequest request : requests) {
            manager.addDownload(request);
        }
        // Sent only after the manager has the changes, so the service finds them when it starts.
        Intent intent = new Intent(context, downloadServiceClass).setAction(BitmovinDownloadService.ACTION_INIT);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            Log.e(TAG, "Could not start the download service", e);
        }
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onProgressChanged(float progress) {
        listener.onProgress(progress);
    }

    @Override
    public void onError(ErrorCode errorCode, String message, Exception exception) {
        // Without a message only the code is shown; code C with message m gives "C: m".
        notificationHelper.notifyFailed(message == null ? String.valueOf(errorCode) : errorCode + ": " + message);
        listener.onError(errorCode, message);
    }

    @Override
    public void onCompleted() {
        notificationHelper.notifyCompleted(offlineContent.getContentID());
        listener.onCompleted();
    }

    @Override
    public void onPrepared() {
        // Readiness is not reported as such; the listener hears of it through onOptionsAvailable.
        getOptions();
    }

    @Override
    public void onStopped() {
        listener.onSuspended();
    }

    @Override
    public void onResumed() {
        listener.onResumed();
    }

    private boolean isOwnDownload(Download download) {
        // Downloads whose request id begins with this content's path count as this content's.
        return download.request.id.startsWith(OfflineFiles.getContentPath(offlineContent));
    }

    private DownloadManagerWrapper downloadManager() {
        try {
            // An IOException from the lookup becomes a failure notification and a null result.
            return OfflineDownloadManager.INSTANCE.getDownloadController(offlineContent, context, userAgent);
        } catch (IOException e) {
            notificationHelper.notifyFailed(e.getMessage());
            return null;
        }
    }

    private static long sizeOf(File file) {
        // A file counts its length, and a folder adds up its children recursively; a missing path
        // lists no children and counts 0. For example, a folder with files of 10 and 20 bytes and
        // a subfolder holding 5 bytes totals 35.
        if (file.isFile()) return file.length();
        File[] children = file.listFiles();
        long size = 0;
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }
}
