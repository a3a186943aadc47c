/*
 * Turns an exception into a thrown player or source error, and logs under the PlayerImpl class
 * name. An UnsupportedDrmException becomes SourceErrorCode.DrmUnsupported and anything else
 * becomes PlayerErrorCode.General. The description comes from DeficiencyReporting, and the result
 * is wrapped in the matching ErrorWrapper exception and thrown.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.deficiency.DeficiencyCode;
import com.bitmovin.player.api.deficiency.PlayerErrorCode;
import com.bitmovin.player.api.deficiency.SourceErrorCode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.error2.ErrorWrapper;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ErrorHandler {
    private static final Logger logger;

    static {
        logger = LoggerFactory.getLogger(PlayerImpl.class);
    }

    public static final Logger getLogger() {
        return logger;
    }

    /**
     * Declared to return Void, but it never returns normally, so callers follow it with an
     * unreachable throw.
     */
    public static final Void handleError(Exception e, DeficiencyReporting deficiencyReporting) {
        return throwError(e, deficiencyReporting);
    }

    private static final Void throwError(Exception exception, DeficiencyReporting deficiencyReporting) {
        String description;
        DeficiencyCode code = exception instanceof UnsupportedDrmException ? SourceErrorCode.DrmUnsupported : PlayerErrorCode.General;
        // A null reporter, or a null from describe, gives an empty description rather than a null
        // one.
        if (deficiencyReporting == null || (description = deficiencyReporting.describe(code, exception.toString())) == null) {
            description = "";
        }
        // The code type picks the wrapper: a source code gives a SourceException with a
        // SourceEvent.Error, and every other code gives a PlayerException with a
        // PlayerEvent.Error.
        if (code instanceof SourceErrorCode) {
            throw new ErrorWrapper.SourceException(new SourceEvent.Error((SourceErrorCode) code, description, exception));
        }
        throw new ErrorWrapper.PlayerException(new PlayerEvent.Error((PlayerErrorCode) code, description, exception));
    }
}
