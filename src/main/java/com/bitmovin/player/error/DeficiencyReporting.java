/*
 * Contract for deficiency handling: describe only builds text, the report methods build and send
 * events from codes, and the emit methods send events that are already built.
 */
package com.bitmovin.player.error;

import com.bitmovin.player.api.deficiency.DeficiencyCode;
import com.bitmovin.player.api.deficiency.ErrorCode;
import com.bitmovin.player.api.deficiency.ErrorEvent;
import com.bitmovin.player.api.deficiency.WarningCode;
import com.bitmovin.player.api.deficiency.WarningEvent;

public interface DeficiencyReporting {
    String describe(DeficiencyCode deficiencyCode, String... replacements);

    void reportError(ErrorCode errorCode, Object data, String... replacements);

    void emitErrorEvent(ErrorEvent errorEvent);

    void reportWarning(WarningCode warningCode, String... replacements);

    void emitWarningEvent(WarningEvent warningEvent);
}
