/*
 * Starts a DownloadTask on an I/O handler whenever a download is requested or completes, unless
 * paused, and turns task errors into error codes passed to a callback. configure must be called
 * first, because startDownloadTask and the listener's onError read the handler, user agent and
 * callback that it stores, and they throw an uninitialized-property exception while those fields
 * are still null. The same listener instance is attached to every task.
 */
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

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

public final class OfflineDownloadController {
    private Handler ioHandler;
    private String userAgent;
    private Function3<? super String, ? super ErrorCode, ? super String[], Unit> errorCallback;

    /**
     * While true, both download hooks return early and start no task, and setting it cancels
     * nothing already posted.
     */
    private boolean paused;

    private final DownloadTask.DownloadTaskListener downloadListener = new DownloadTask.DownloadTaskListener() {
        @Override
        public void onError(final String contentId, final Exception exception) {
            Intrinsics.checkNotNullParameter((Object)contentId, "contentId");
            Intrinsics.checkNotNullParameter((Object)exception, "exception");
            Pair<ErrorCode, String[]> error;
            // Exception types are tested in this order: DRM session errors map to DrmGeneral and
            // IO errors to FileAccessDenied, both carrying the message or an empty string;
            // UnsupportedDrmException maps to DrmUnsupported and anything else to General, both
            // with no arguments.
            if (exception instanceof DrmSession.DrmSessionException) {
                String message = exception.getMessage();
                error = TuplesKt.to(SourceErrorCode.DrmGeneral, new String[]{message != null ? message : ""});
            } else if (exception instanceof IOException) {
                String message = exception.getMessage();
                error = TuplesKt.to(OfflineErrorCode.FileAccessDenied, new String[]{message != null ? message : ""});
            } else if (exception instanceof UnsupportedDrmException) {
                error = TuplesKt.to(SourceErrorCode.DrmUnsupported, new String[0]);
            } else {
                error = TuplesKt.to(PlayerErrorCode.General, new String[0]);
            }
            // A null callback means configure was never called, so throwUninitializedPropertyAccessException reports the uninitialized
            // "errorCallback" field.
            Function3<? super String, ? super ErrorCode, ? super String[], Unit> callback = errorCallback;
            if (callback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("errorCallback");
                callback = null;
            }
            callback.invoke(contentId, error.component1(), error.component2());
        }
        
        @Override
        public void onFinished(final String s, final boolean result) {
            Intrinsics.checkNotNullParameter((Object)s, "contentId");
            Log.d("Bitmovin", Intrinsics.stringPlus("Finished DRM update for ", (Object)s));
        }
    };
    
    public final void configure(final Handler ioHandler, final String userAgent, final Function3<? super String, ? super ErrorCode, ? super String[], Unit> errorCallback) {
        Intrinsics.checkNotNullParameter((Object)ioHandler, "ioHandler");
        Intrinsics.checkNotNullParameter((Object)userAgent, "userAgent");
        Intrinsics.checkNotNullParameter((Object)errorCallback, "errorCallback");
        this.ioHandler = ioHandler;
        this.userAgent = userAgent;
        this.errorCallback = errorCallback;
    }
    
    public final void setPaused(final boolean paused) {
        this.paused = paused;
    }
    
    public final void onDownloadRequested(final OfflineContent offlineContent, final Download download) {
        Intrinsics.checkNotNullParameter((Object)offlineContent, "offlineContent");
        Intrinsics.checkNotNullParameter((Object)download, "download");
        if (this.paused) {
            return;
        }
        // The task gets the stream keys of the download's request, so it covers the same tracks
        // chosen for the media download.
        this.startDownloadTask(offlineContent, download.request.streamKeys);
    }
    
    public final void onDownloadCompleted(final OfflineContent offlineContent, final Download download) {
        Intrinsics.checkNotNullParameter((Object)offlineContent, "offlineContent");
        Intrinsics.checkNotNullParameter((Object)download, "download");
        if (this.paused) {
            return;
        }
        // State 3 is ExoPlayer's Download.STATE_COMPLETED, so any other state, such as failed or
        // stopped, starts no task.
        if (download.state != 3) {
            return;
        }
        this.startDownloadTask(offlineContent, download.request.streamKeys);
    }
    
    private final void startDownloadTask(final OfflineContent offlineContent, final List<? extends StreamKey> list) {
        // Below API level 18 no task is created, so both hooks do nothing on those devices.
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        String userAgent = this.userAgent;
        if (userAgent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userAgent");
            userAgent = null;
        }
        final DownloadTask newDownloadTask = DownloadManifestUtilsKt.newDownloadTask(offlineContent, userAgent, list);
        // The listener is attached before posting so that errors and completion reported by the
        // task reach this controller.
        newDownloadTask.setListener(this.downloadListener);
        Handler ioHandler = this.ioHandler;
        if (ioHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ioHandler");
            ioHandler = null;
        }
        // post queues the task as a Runnable on the handler's thread, so it runs there rather than
        // on the caller's thread.
        ioHandler.post(newDownloadTask);
    }
}
