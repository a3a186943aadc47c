/*
 * Immutable base for a window's timing. It holds the window start, session start, local session
 * start, a flag for synthesized start times, the duration and an optional elapsed-real-time epoch
 * offset. The constructor is private, so instances come through the public constructor that takes
 * a DefaultConstructorMarker and only delegates. Equality and the hash code use five fields and
 * leave out the epoch offset, which toString still prints.
 */
package com.bitmovin.player.playback2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class WindowInformation {
    /**
     * When true, WindowInformationKt.shiftWindowStart recomputes the window start from the local
     * session start instead of keeping it.
     */
    private final boolean areStartTimesSynthesized;
    private final long duration;
    /**
     * The only nullable field; equals and hashCode ignore it.
     */
    private final Long elapsedRealTimeEpochOffset;
    /**
     * shiftWindowStart subtracts this from the window start when start times are synthesized.
     */
    private final long localSessionStartTime;
    private final long sessionStartTime;
    private final long windowStartTime;

    private WindowInformation(long windowStartTime, long sessionStartTime, long localSessionStartTime, boolean areStartTimesSynthesized, long duration, Long elapsedRealTimeEpochOffset) {
        this.windowStartTime = windowStartTime;
        this.sessionStartTime = sessionStartTime;
        this.localSessionStartTime = localSessionStartTime;
        this.areStartTimesSynthesized = areStartTimesSynthesized;
        this.duration = duration;
        this.elapsedRealTimeEpochOffset = elapsedRealTimeEpochOffset;
    }

    public final boolean getAreStartTimesSynthesized() {
        return this.areStartTimesSynthesized;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final Long getElapsedRealTimeEpochOffset() {
        return this.elapsedRealTimeEpochOffset;
    }

    public final long getLocalSessionStartTime() {
        return this.localSessionStartTime;
    }

    public final long getSessionStartTime() {
        return this.sessionStartTime;
    }

    public final long getWindowStartTime() {
        return this.windowStartTime;
    }

    /**
     * The marker argument is ignored; it only gives this constructor a signature distinct from the
     * private one.
     */
    public WindowInformation(long j, long j2, long j3, boolean z, long j4, Long l, DefaultConstructorMarker marker) {
        this(j, j2, j3, z, j4, l);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any WindowInformation passes this check, so the concrete subtype is not compared here.
        if (!(obj instanceof WindowInformation)) {
            return false;
        }
        WindowInformation windowInformation = (WindowInformation) obj;
        // Two windows that differ only in elapsedRealTimeEpochOffset compare equal.
        return this.windowStartTime == windowInformation.windowStartTime && this.sessionStartTime == windowInformation.sessionStartTime && this.localSessionStartTime == windowInformation.localSessionStartTime && this.areStartTimesSynthesized == windowInformation.areStartTimesSynthesized && this.duration == windowInformation.duration;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals with multiplier 31, so equal objects get equal
        // hashes.
        return (((Long.hashCode(this.windowStartTime) * 31 + Long.hashCode(this.sessionStartTime)) * 31 + Long.hashCode(this.localSessionStartTime)) * 31 + Boolean.hashCode(this.areStartTimesSynthesized)) * 31 + Long.hashCode(this.duration);
    }

    @Override
    public String toString() {
        return "WindowInformation(windowStartTime=" + this.windowStartTime + ", sessionStartTime=" + this.sessionStartTime + ", localSessionStartTime=" + this.localSessionStartTime + ", areStartTimesSynthesized=" + this.areStartTimesSynthesized + ", duration=" + this.duration + ", elapsedRealTimeEpochOffset=" + this.elapsedRealTimeEpochOffset + ")";
    }
}
