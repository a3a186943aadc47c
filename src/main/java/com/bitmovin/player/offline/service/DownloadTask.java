/*
 * run hands the outcome of updateLicense to the optional listener: an exception goes only to
 * onError, any other result only to onFinished. updateLicense decides in a fixed order. With no
 * DRM config it returns false; on a release it deletes the DRM file and returns whether that
 * worked; otherwise it requests a licence over HTTP, writes it to the file and returns true. A DRM
 * session for the content's scheme is opened for the length of a fetch and always released
 * afterwards.
 */
package com.bitmovin.player.offline.service;

import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.download.OfflineFiles;
import com.bitmovin.player.http.BitmovinHttpDataSourceFactory;
import com.bitmovin.player.offline.OfflineContent;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.offline.StreamKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Brings the offline DRM license of a piece of content up to date after its downloads changed:
 * fetches a license from the DRM config's license server and keeps it in the content's DRM file,
 * or, when releasing, deletes that file. Content without a DRM config has nothing to update.
 * Runs on the thread it is posted to and reports to its listener.
 */
public final class DownloadTask implements Runnable {
    /** Told the result of a task, by content id. */
    public interface DownloadTaskListener {
        void onError(String contentId, Exception exception);

        /**
         * result is false when there is no DRM config or the file could not be deleted, and true
         * after a delete or a written licence.
         */
        void onFinished(String contentId, boolean result);
    }

    private final OfflineContent offlineContent;
    private final String userAgent;
    private final boolean releaseLicense;
    private final List<? extends StreamKey> streamKeys;
    /**
     * May stay null, in which case outcomes are dropped; it must be set before the task runs.
     */
    private DownloadTaskListener listener;

    public DownloadTask(OfflineContent offlineContent, String userAgent, boolean releaseLicense, List<? extends StreamKey> streamKeys) {
        this.offlineContent = offlineContent;
        this.userAgent = userAgent;
        this.releaseLicense = releaseLicense;
        this.streamKeys = streamKeys;
    }

    /** Bit 4 of the mask leaves releaseLicense at its default, false. */
    public DownloadTask(OfflineContent offlineContent, String userAgent, boolean releaseLicense, List<? extends StreamKey> streamKeys, int mask, DefaultConstructorMarker marker) {
        // The flag survives only when the 4 bit is clear: mask 0 with true keeps true, while mask
        // 4 with true gives false.
        this(offlineContent, userAgent, (mask & 4) == 0 && releaseLicense, streamKeys);
    }

    public void setListener(DownloadTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String contentId = offlineContent.getContentID();
        boolean result;
        try {
            result = updateLicense();
        } catch (Exception exception) {
            if (listener != null) listener.onError(contentId, exception);
            return;
        }
        if (listener != null) listener.onFinished(contentId, result);
    }

    private boolean updateLicense() throws IOException, UnsupportedDrmException {
        DrmConfig drmConfig = offlineContent.getSourceConfig().getDrmConfig();
        File drmFile = OfflineFiles.drmFile(offlineContent);
        if (drmConfig == null) {
            return false;
        }
        if (releaseLicense) {
            // Also false when the file was never there.
            return drmFile.delete();
        }
        // Fails with UnsupportedDrmException when the device lacks the scheme, and that failure is
        // reported through onError.
        FrameworkMediaDrm mediaDrm = FrameworkMediaDrm.newInstance(drmConfig.getUuid());
        try {
            HttpMediaDrmCallback callback = new HttpMediaDrmCallback(drmConfig.getLicenseUrl(), new BitmovinHttpDataSourceFactory(userAgent, null));
            ExoMediaDrm.KeyRequest request = new ExoMediaDrm.KeyRequest(new byte[0], drmConfig.getLicenseUrl(), ExoMediaDrm.KeyRequest.REQUEST_TYPE_INITIAL, null);
            byte[] license = callback.executeKeyRequest(drmConfig.getUuid(), request);
            File folder = drmFile.getParentFile();
            // getParentFile is null for a path without a folder; an existing folder is left as it
            // is.
            if (folder != null && !folder.exists() && !folder.mkdirs()) {
                throw new IOException("Could not create " + folder);
            }
            // Replaces any earlier licence in the file; the stream is closed even if the write
            // fails.
            try (FileOutputStream out = new FileOutputStream(drmFile)) {
                out.write(license);
            }
            return true;
        } finally {
            mediaDrm.release();
        }
    }
}
