/*
 * Holds adaptation settings as plain fields. Each setter replaces a value without checks, and each
 * getter returns it.
 */
package com.bitmovin.player.api.media;

import com.bitmovin.player.api.media.video.quality.VideoAdaptation;

/**
 * Quality adaptation: the bitrate cap, the first bandwidth estimate, rebuffering, preloading and
 * the application's own video adaptation.
 */
public class AdaptationConfig {
    /**
     * Integer.MAX_VALUE by default, so no int bitrate exceeds the cap until it is lowered.
     */
    private int maxSelectableVideoBitrate = Integer.MAX_VALUE;
    /**
     * A boxed Long, so null can mean no override, and callers must check for null before unboxing.
     */
    private Long initialBandwidthEstimateOverride;
    /**
     * Both flags start true, and only an explicit set to false changes them.
     */
    private boolean rebufferingAllowed = true;
    private boolean preload = true;
    /**
     * Null by default, so a VideoAdaptation is held only once the application sets one.
     */
    private VideoAdaptation videoAdaptation;

    public int getMaxSelectableVideoBitrate() {
        return maxSelectableVideoBitrate;
    }

    public void setMaxSelectableVideoBitrate(int maxSelectableVideoBitrate) {
        this.maxSelectableVideoBitrate = maxSelectableVideoBitrate;
    }

    public Long getInitialBandwidthEstimateOverride() {
        return initialBandwidthEstimateOverride;
    }

    public void setInitialBandwidthEstimateOverride(Long initialBandwidthEstimateOverride) {
        this.initialBandwidthEstimateOverride = initialBandwidthEstimateOverride;
    }

    public boolean isRebufferingAllowed() {
        return rebufferingAllowed;
    }

    public void setRebufferingAllowed(boolean rebufferingAllowed) {
        this.rebufferingAllowed = rebufferingAllowed;
    }

    public boolean getPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public VideoAdaptation getVideoAdaptation() {
        return videoAdaptation;
    }

    public void setVideoAdaptation(VideoAdaptation videoAdaptation) {
        this.videoAdaptation = videoAdaptation;
    }
}
