/*
 * Immutable ad configuration holding an optional replace-content duration, with equality, hashing
 * and a readable string based on that one field.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.advertising.AdConfig;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultAdConfig implements AdConfig {
    /**
     * May be null; equality and hashing treat null as an ordinary value.
     */
    private final Double replaceContentDuration;

    @Override // com.bitmovin.player.api.advertising.AdConfig
    public Double getReplaceContentDuration() {
        return this.replaceContentDuration;
    }

    public DefaultAdConfig(Double replaceContentDuration) {
        this.replaceContentDuration = replaceContentDuration;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DefaultAdConfig)) {
            return false;
        }
        DefaultAdConfig defaultAdConfig = (DefaultAdConfig) obj;
        // Null-aware comparison: two configs whose durations are both null are equal, and a null
        // never equals a number.
        if (!Intrinsics.areEqual(getReplaceContentDuration(), defaultAdConfig.getReplaceContentDuration())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null duration hashes to 0, consistent with equals treating two nulls as equal.
        if (getReplaceContentDuration() == null) {
            return 0;
        }
        return getReplaceContentDuration().hashCode();
    }

    @Override
    public String toString() {
        return "DefaultAdConfig(replaceContentDuration=" + getReplaceContentDuration() + ')';
    }
}
