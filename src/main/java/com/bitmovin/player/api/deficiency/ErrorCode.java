/*
 * Base of the three error code enums, with a Companion that maps an int back to its code.
 */
package com.bitmovin.player.api.deficiency;

/**
 * An error code of the player, of a source or of offline content.
 */
public interface ErrorCode extends DeficiencyCode {
    /**
     * A single shared Companion, reached as ErrorCode.Companion.fromValue.
     */
    Companion Companion = new Companion();

    final class Companion {
        private Companion() {
        }

        /**
         * The error code that has the given value, looked up among all error code kinds.
         */
        public ErrorCode fromValue(int value) {
            // Checks player, then source, then offline codes. Their values fall in the 1000s,
            // 2000s and 3000s and never overlap, so the order never changes the result. Example:
            // 2003 passes the player codes and returns SourceErrorCode.DrmRequestFailed.
            for (PlayerErrorCode code : PlayerErrorCode.values()) {
                if (code.getValue() == value) return code;
            }
            for (SourceErrorCode code : SourceErrorCode.values()) {
                if (code.getValue() == value) return code;
            }
            for (OfflineErrorCode code : OfflineErrorCode.values()) {
                if (code.getValue() == value) return code;
            }
            // Any other value, such as 1500, throws.
            throw new IllegalArgumentException("Unknown error code " + value);
        }
    }
}
