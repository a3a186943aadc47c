/*
 * Contract for a component that turns offline content options into download requests and key IDs.
 * It reports whether it is prepared or failed, exposes its options, takes a callback and is
 * released.
 */
package com.bitmovin.player.download2;

import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.google.android.exoplayer2.offline.DownloadRequest;

import java.util.List;

public interface OfflineContentProcessor {
    List<String> getKeyIds(OfflineContentOptions options);

    void setCallback(DownloadCallback downloadCallback);

    boolean isPrepared();

    List<DownloadRequest> createDownloadRequests(OfflineContentOptions options);

    boolean isFailed();

    OfflineContentOptions getOptions();

    void release();
}
