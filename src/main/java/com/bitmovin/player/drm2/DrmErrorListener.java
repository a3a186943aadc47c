/*
 * Turns DRM session manager errors into source error events. Each error is logged and then mapped
 * by its type to one of three codes. An HTTP response-code failure becomes DrmRequestFailed with
 * the status code as its argument, and expired keys become DrmKeyExpired. Anything else becomes
 * DrmGeneral with the exception message. The deficiency service formats the message text and also
 * receives the finished event, so each call emits exactly one event.
 */
package com.bitmovin.player.drm2;

import com.bitmovin.player.error.DeficiencyReporting;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import kotlin.jvm.internal.Intrinsics;

public final class DrmErrorListener implements DrmSessionEventListener {

    /**
     * Used twice per error: first to format the message for the chosen code, then to emit the
     * resulting event.
     */
    private final DeficiencyReporting deficiencyService;

    public DrmErrorListener(DeficiencyReporting deficiencyService) {
        Intrinsics.checkNotNullParameter(deficiencyService, "deficiencyService");
        this.deficiencyService = deficiencyService;
    }

    @Override
    public void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error) {
        String message;
        com.bitmovin.player.api.event.SourceEvent.Error sourceErrorEvent;
        Intrinsics.checkNotNullParameter(error, "error");
        PlayerLogger.getLogger().error("DRM Session error: ", error);
        if (error instanceof HttpDataSource.InvalidResponseCodeException) {
            com.bitmovin.player.api.deficiency.SourceErrorCode sourceErrorCode = com.bitmovin.player.api.deficiency.SourceErrorCode.DrmRequestFailed;
            DeficiencyReporting deficiencyReporting = this.deficiencyService;
            // The status code is passed as the single describe argument; a 403 response becomes
            // the string "403".
            int responseCode = ((HttpDataSource.InvalidResponseCodeException) error).responseCode;
            message = deficiencyReporting.describe(sourceErrorCode, new String[]{String.valueOf(responseCode)});
            sourceErrorEvent = new com.bitmovin.player.api.event.SourceEvent.Error(sourceErrorCode, message, error);
        } else if (error instanceof KeysExpiredException) {
            com.bitmovin.player.api.deficiency.SourceErrorCode sourceErrorCode2 = com.bitmovin.player.api.deficiency.SourceErrorCode.DrmKeyExpired;
            // Expired keys carry no detail, so describe is called without arguments.
            message = this.deficiencyService.describe(sourceErrorCode2);
            sourceErrorEvent = new com.bitmovin.player.api.event.SourceEvent.Error(sourceErrorCode2, message, error);
        } else {
            com.bitmovin.player.api.deficiency.SourceErrorCode sourceErrorCode3 = com.bitmovin.player.api.deficiency.SourceErrorCode.DrmGeneral;
            DeficiencyReporting deficiencyReporting2 = this.deficiencyService;
            String str = error.getMessage();
            // getMessage may return null; substituting an empty string keeps the describe argument
            // non-null.
            if (str == null) {
                str = "";
            }
            message = deficiencyReporting2.describe(sourceErrorCode3, new String[]{str});
            sourceErrorEvent = new com.bitmovin.player.api.event.SourceEvent.Error(sourceErrorCode3, message, error);
        }
        // Every branch assigns sourceErrorEvent, so this line always runs with a built event.
        this.deficiencyService.emitErrorEvent(sourceErrorEvent);
    }
}
