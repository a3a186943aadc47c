/*
 * Callback for one download's lifecycle: cancellation, progress updates, errors with code, message
 * and exception, completion, preparation, stopping and resuming.
 */
package com.bitmovin.player.download2;

import com.bitmovin.player.api.deficiency.ErrorCode;

public interface DownloadCallback {
    void onCanceled();

    void onProgressChanged(float progress);

    void onError(ErrorCode errorCode, String message, Exception exception);

    void onCompleted();

    void onPrepared();

    void onStopped();

    void onResumed();
}
