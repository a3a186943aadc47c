/*
 * Callback side of OfflineContentManager, receiving its asynchronous results and state changes.
 */
package com.bitmovin.player.api.offline;

import com.bitmovin.player.api.deficiency.ErrorCode;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;

/**
 * Told about the progress of offline content work.
 */
public interface OfflineContentManagerListener {
    /** The content's options, once its downloader has read them (see OfflineContentManager.getOptions). */
    void onOptionsAvailable(OfflineContentOptions options);

    /** The share of the content's downloads done, 0 to 100. */
    void onProgress(float progress);

    void onCompleted();

    /**
     * Errors arrive as an ErrorCode plus a message rather than as an exception.
     */
    void onError(ErrorCode errorCode, String message);

    /** The downloads stopped (suspended, or held back). */
    void onSuspended();

    /**
     * Pairs with onSuspended and is called when downloads start again.
     */
    void onResumed();
}
