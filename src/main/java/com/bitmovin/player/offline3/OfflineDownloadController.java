package com.bitmovin.player.offline3;

import android.os.Build;
import android.os.Handler;

import com.bitmovin.player.api.deficiency.ErrorCode;
import com.bitmovin.player.api.deficiency.OfflineErrorCode;
import com.bitmovin.player.api.deficiency.PlayerErrorCode;
import com.bitmovin.player.api.deficiency.SourceErrorCode;
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.service.DownloadTask;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.util.Log;

import java.io.IOException;
import java.util.List;

import kotlin.f.a.q;
import kotlin.f.b.n;
import kotlin.l_2;
import kotlin.r;
import kotlin.t;

/**
 * Routes download task results to the error callback set in configure, and starts tasks only while
 * not paused and only on API level 18 or higher.
 */
public final class OfflineDownloadController {
    private Handler ioHandler;
    private String userAgent;
    private q<? super String, ? super ErrorCode, ? super String[], t> errorCallback;

    private boolean paused;

    /**
     * Maps each task exception to an error code plus message arguments. DRM session and IO
     * failures pass their message on, or an empty string when it is null.
     */
    private final DownloadTask.DownloadTaskListener downloadListener = new DownloadTask.DownloadTaskListener() {
        @Override
        public void onError(final String contentId, final Exception exception) {
            n.d((Object)contentId, "contentId");
            n.d((Object)exception, "exception");
            l_2<ErrorCode, String[]> error;
            if (exception instanceof DrmSession.DrmSessionException) {
                String message = exception.getMessage();
                error = r.a(SourceErrorCode.DrmGeneral, new String[]{message != null ? message : ""});
            } else if (exception instanceof IOException) {
                String message = exception.getMessage();
                error = r.a(OfflineErrorCode.FileAccessDenied, new String[]{message != null ? message : ""});
            } else if (exception instanceof UnsupportedDrmException) {
                error = r.a(SourceErrorCode.DrmUnsupported, new String[0]);
            } else {
                error = r.a(PlayerErrorCode.General, new String[0]);
            }
            // A null callback means configure was never called, so n.b reports the uninitialized
            // "errorCallback" field.
            q<? super String, ? super ErrorCode, ? super String[], t> callback = errorCallback;
            if (callback == null) {
                n.b("errorCallback");
                callback = null;
            }
            callback.invoke(contentId, error.c(), error.d());
        }
        
        @Override
        public void onFinished(final String s, final boolean result) {
            n.d((Object)s, "contentId");
            Log.d("Bitmovin", n.a("Finished DRM update for ", (Object)s));
        }
    };
    
    /**
     * Must run before any download is requested, because startDownloadTask reads ioHandler and
     * userAgent.
     */
    public final void configure(final Handler ioHandler, final String userAgent, final q<? super String, ? super ErrorCode, ? super String[], t> errorCallback) {
        n.d((Object)ioHandler, "ioHandler");
        n.d((Object)userAgent, "userAgent");
        n.d((Object)errorCallback, "errorCallback");
        this.ioHandler = ioHandler;
        this.userAgent = userAgent;
        this.errorCallback = errorCallback;
    }
    
    public final void setPaused(final boolean paused) {
        this.paused = paused;
    }
    
    public final void onDownloadRequested(final OfflineContent offlineContent, final Download download) {
        n.d((Object)offlineContent, "offlineContent");
        n.d((Object)download, "download");
        if (this.paused) {
            return;
        }
        this.startDownloadTask(offlineContent, download.request.streamKeys);
    }
    
    public final void onDownloadCompleted(final OfflineContent offlineContent, final Download download) {
        n.d((Object)offlineContent, "offlineContent");
        n.d((Object)download, "download");
        if (this.paused) {
            return;
        }
        // Only a download whose state is 3 starts a new task. Any other state is ignored.
        if (download.state != 3) {
            return;
        }
        this.startDownloadTask(offlineContent, download.request.streamKeys);
    }
    
    private final void startDownloadTask(final OfflineContent offlineContent, final List<? extends StreamKey> list) {
        // Below API level 18 no task is ever started, so the request is dropped silently.
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        String userAgent = this.userAgent;
        if (userAgent == null) {
            n.b("userAgent");
            userAgent = null;
        }
        final DownloadTask newDownloadTask = DownloadManifestUtilsKt.newDownloadTask(offlineContent, userAgent, list);
        newDownloadTask.setListener(this.downloadListener);
        Handler ioHandler = this.ioHandler;
        if (ioHandler == null) {
            n.b("ioHandler");
            ioHandler = null;
        }
        // The task runs on the handler's thread, not on the caller's thread.
        ioHandler.post(newDownloadTask);
    }
}
