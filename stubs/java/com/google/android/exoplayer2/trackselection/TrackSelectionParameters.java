/*
 * Stand-in for ExoPlayer's trackselection.TrackSelectionParameters (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.trackselection;

/** Constraints on the tracks to select: video bounds, viewport, bitrate forcing and overrides. */
public class TrackSelectionParameters {
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final int maxVideoFrameRate;
    public final int maxVideoBitrate;
    public final int minVideoWidth;
    public final int minVideoHeight;
    public final int minVideoFrameRate;
    public final int minVideoBitrate;
    public final int viewportWidth;
    public final int viewportHeight;
    public final boolean viewportOrientationMayChange;
    public final int maxAudioChannelCount;
    public final int maxAudioBitrate;
    public final boolean forceLowestBitrate;
    public final boolean forceHighestSupportedBitrate;
    public final TrackSelectionOverrides trackSelectionOverrides;

    /**
     * No equals or hashCode is defined, so two parameter sets holding the same values compare
     * unequal, unlike ExoPlayer, where they compare by value.
     */
    protected TrackSelectionParameters(Builder builder) {
        maxVideoWidth = builder.maxVideoWidth;
        maxVideoHeight = builder.maxVideoHeight;
        maxVideoFrameRate = builder.maxVideoFrameRate;
        maxVideoBitrate = builder.maxVideoBitrate;
        minVideoWidth = builder.minVideoWidth;
        minVideoHeight = builder.minVideoHeight;
        minVideoFrameRate = builder.minVideoFrameRate;
        minVideoBitrate = builder.minVideoBitrate;
        viewportWidth = builder.viewportWidth;
        viewportHeight = builder.viewportHeight;
        viewportOrientationMayChange = builder.viewportOrientationMayChange;
        maxAudioChannelCount = builder.maxAudioChannelCount;
        maxAudioBitrate = builder.maxAudioBitrate;
        forceLowestBitrate = builder.forceLowestBitrate;
        forceHighestSupportedBitrate = builder.forceHighestSupportedBitrate;
        trackSelectionOverrides = builder.trackSelectionOverrides;
    }

    public Builder buildUpon() {
        return new Builder(this);
    }

    public static class Builder {
        int maxVideoWidth = Integer.MAX_VALUE;
        int maxVideoHeight = Integer.MAX_VALUE;
        int maxVideoFrameRate = Integer.MAX_VALUE;
        int maxVideoBitrate = Integer.MAX_VALUE;
        int minVideoWidth;
        int minVideoHeight;
        int minVideoFrameRate;
        int minVideoBitrate;
        int viewportWidth = Integer.MAX_VALUE;
        int viewportHeight = Integer.MAX_VALUE;
        boolean viewportOrientationMayChange = true;
        int maxAudioChannelCount = Integer.MAX_VALUE;
        int maxAudioBitrate = Integer.MAX_VALUE;
        boolean forceLowestBitrate;
        boolean forceHighestSupportedBitrate;
        TrackSelectionOverrides trackSelectionOverrides = TrackSelectionOverrides.EMPTY;

        public Builder() {
        }

        protected Builder(TrackSelectionParameters p) {
            maxVideoWidth = p.maxVideoWidth;
            maxVideoHeight = p.maxVideoHeight;
            maxVideoFrameRate = p.maxVideoFrameRate;
            maxVideoBitrate = p.maxVideoBitrate;
            minVideoWidth = p.minVideoWidth;
            minVideoHeight = p.minVideoHeight;
            minVideoFrameRate = p.minVideoFrameRate;
            minVideoBitrate = p.minVideoBitrate;
            viewportWidth = p.viewportWidth;
            viewportHeight = p.viewportHeight;
            viewportOrientationMayChange = p.viewportOrientationMayChange;
            maxAudioChannelCount = p.maxAudioChannelCount;
            maxAudioBitrate = p.maxAudioBitrate;
            forceLowestBitrate = p.forceLowestBitrate;
            forceHighestSupportedBitrate = p.forceHighestSupportedBitrate;
            trackSelectionOverrides = p.trackSelectionOverrides;
        }

        public Builder setMaxVideoBitrate(int maxVideoBitrate) {
            this.maxVideoBitrate = maxVideoBitrate;
            return this;
        }

        public Builder setViewportSize(int viewportWidth, int viewportHeight, boolean viewportOrientationMayChange) {
            this.viewportWidth = viewportWidth;
            this.viewportHeight = viewportHeight;
            this.viewportOrientationMayChange = viewportOrientationMayChange;
            return this;
        }

        public Builder setTrackSelectionOverrides(TrackSelectionOverrides trackSelectionOverrides) {
            this.trackSelectionOverrides = trackSelectionOverrides;
            return this;
        }

        public TrackSelectionParameters build() {
            return new TrackSelectionParameters(this);
        }
    }
}
