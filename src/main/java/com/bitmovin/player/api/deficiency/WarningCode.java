/*
 * Base of the three warning code enums; its Companion maps an int back to the matching warning.
 */
package com.bitmovin.player.api.deficiency;

/**
 * A warning code of the player, of a source or of offline content.
 */
public interface WarningCode extends DeficiencyCode {
    Companion Companion = new Companion();

    final class Companion {
        private Companion() {
        }

        /**
         * The warning code that has the given value, looked up among all warning code kinds.
         */
        public WarningCode fromValue(int value) {
            // Checks player, then source, then offline warnings. The values 1000, 2000 to 2007 and
            // 3000 never collide, so the first match is the only one. Example: 2005 returns
            // SourceWarningCode.MetadataParsingFailed.
            for (PlayerWarningCode code : PlayerWarningCode.values()) {
                if (code.getValue() == value) return code;
            }
            for (SourceWarningCode code : SourceWarningCode.values()) {
                if (code.getValue() == value) return code;
            }
            for (OfflineWarningCode code : OfflineWarningCode.values()) {
                if (code.getValue() == value) return code;
            }
            // A value such as 2008 matches nothing and throws.
            throw new IllegalArgumentException("Unknown warning code " + value);
        }
    }
}
