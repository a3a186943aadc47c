/*
 * Mutable holder of low-level playback switches, each a plain field with a getter and a setter and
 * no checks on what is stored. The defaults are a 1.0 time-changed interval, a bandwidth weight
 * limit of 2000, language normalization on, an empty device list, the boxed and cache values null,
 * and every other switch false. Setters keep the caller's objects themselves, so a list or cache
 * passed in stays shared with the caller.
 */
package com.bitmovin.player.api;

import com.google.android.exoplayer2.upstream.cache.Cache;

import java.util.Collections;
import java.util.List;

/**
 * Switches for engine details and device workarounds.
 */
public class TweaksConfig {
    /**
     * Defaults to 1.0; the setter stores any value, zero or negative included.
     */
    private double timeChangedInterval = 1.0;
    /**
     * Boxed Integer, so null can be stored; defaults to 2000.
     */
    private Integer bandwidthEstimateWeightLimit = 2000;
    /**
     * Starts true, unlike the other boolean switches here, which start false.
     */
    private boolean languagePropertyNormalization = true;
    /**
     * Boxed Double with no default, so it stays null until set and readers can tell an unset value
     * from any number.
     */
    private Double localDynamicDashWindowUpdateInterval;
    /**
     * This and the next three switches keep Java's default of false until their setters are
     * called.
     */
    private boolean useDrmSessionForClearPeriods;
    private boolean useDrmSessionForClearSources;
    private boolean useFiletypeExtractorFallbackForHls;
    private boolean shouldApplyTtmlRegionWorkaround;
    /**
     * Starts as Collections.emptyList(), which is immutable, so devices are added by passing a new
     * list to the setter, not by changing the returned one.
     */
    private List<DeviceDescription> devicesThatRequireSurfaceWorkaround = Collections.emptyList();
    /**
     * Null until set.
     */
    private Cache exoPlayerCache;

    public double getTimeChangedInterval() {
        return timeChangedInterval;
    }

    public void setTimeChangedInterval(double timeChangedInterval) {
        this.timeChangedInterval = timeChangedInterval;
    }

    /**
     * Returns null if null was set.
     */
    public Integer getBandwidthEstimateWeightLimit() {
        return bandwidthEstimateWeightLimit;
    }

    public void setBandwidthEstimateWeightLimit(Integer bandwidthEstimateWeightLimit) {
        this.bandwidthEstimateWeightLimit = bandwidthEstimateWeightLimit;
    }

    public boolean getLanguagePropertyNormalization() {
        return languagePropertyNormalization;
    }

    public void setLanguagePropertyNormalization(boolean languagePropertyNormalization) {
        this.languagePropertyNormalization = languagePropertyNormalization;
    }

    public Double getLocalDynamicDashWindowUpdateInterval() {
        return localDynamicDashWindowUpdateInterval;
    }

    /**
     * Passing null returns the value to unset.
     */
    public void setLocalDynamicDashWindowUpdateInterval(Double localDynamicDashWindowUpdateInterval) {
        this.localDynamicDashWindowUpdateInterval = localDynamicDashWindowUpdateInterval;
    }

    public boolean getUseDrmSessionForClearPeriods() {
        return useDrmSessionForClearPeriods;
    }

    public void setUseDrmSessionForClearPeriods(boolean useDrmSessionForClearPeriods) {
        this.useDrmSessionForClearPeriods = useDrmSessionForClearPeriods;
    }

    public boolean getUseDrmSessionForClearSources() {
        return useDrmSessionForClearSources;
    }

    public void setUseDrmSessionForClearSources(boolean useDrmSessionForClearSources) {
        this.useDrmSessionForClearSources = useDrmSessionForClearSources;
    }

    public boolean getUseFiletypeExtractorFallbackForHls() {
        return useFiletypeExtractorFallbackForHls;
    }

    public void setUseFiletypeExtractorFallbackForHls(boolean useFiletypeExtractorFallbackForHls) {
        this.useFiletypeExtractorFallbackForHls = useFiletypeExtractorFallbackForHls;
    }

    public boolean getShouldApplyTtmlRegionWorkaround() {
        return shouldApplyTtmlRegionWorkaround;
    }

    public void setShouldApplyTtmlRegionWorkaround(boolean shouldApplyTtmlRegionWorkaround) {
        this.shouldApplyTtmlRegionWorkaround = shouldApplyTtmlRegionWorkaround;
    }

    /**
     * Returns the stored list itself; while it is still the default empty list, any attempt to
     * modify it throws UnsupportedOperationException.
     */
    public List<DeviceDescription> getDevicesThatRequireSurfaceWorkaround() {
        return devicesThatRequireSurfaceWorkaround;
    }

    /**
     * Stores the caller's list, not a copy, so later changes to it show here; null is accepted
     * too.
     */
    public void setDevicesThatRequireSurfaceWorkaround(List<DeviceDescription> devicesThatRequireSurfaceWorkaround) {
        this.devicesThatRequireSurfaceWorkaround = devicesThatRequireSurfaceWorkaround;
    }

    public Cache getExoPlayerCache() {
        return exoPlayerCache;
    }

    /**
     * Keeps the given cache instance as is, shared with the caller.
     */
    public void setExoPlayerCache(Cache exoPlayerCache) {
        this.exoPlayerCache = exoPlayerCache;
    }
}
