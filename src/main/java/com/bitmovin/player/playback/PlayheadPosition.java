/*
 * Immutable value that pairs a source id with a position in that source; equality, hashing and the
 * string form all cover both fields.
 */
package com.bitmovin.player.playback;

import kotlin.jvm.internal.Intrinsics;

public final class PlayheadPosition {
    private final double position;
    private final String sourceId;

    /**
     * sourceId must be non-null; position is not range-checked, so negative or NaN values are
     * accepted.
     */
    public PlayheadPosition(String sourceId, double position) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        this.sourceId = sourceId;
        this.position = position;
    }

    public final double getPosition() {
        return this.position;
    }

    public final String getSourceId() {
        return this.sourceId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayheadPosition)) {
            return false;
        }
        PlayheadPosition playheadPosition = (PlayheadPosition) obj;
        // Boxing uses Double.equals, so positions 0.0 and -0.0 are unequal while two NaN positions
        // are equal.
        return Intrinsics.areEqual((Object) this.sourceId, (Object) playheadPosition.sourceId) && Intrinsics.areEqual((Object) Double.valueOf(this.position), (Object) Double.valueOf(playheadPosition.position));
    }

    @Override
    public int hashCode() {
        return (this.sourceId.hashCode() * 31) + Double.hashCode(this.position);
    }

    @Override
    public String toString() {
        return "PlayheadPosition(sourceId=" + this.sourceId + ", position=" + this.position + ')';
    }
}
