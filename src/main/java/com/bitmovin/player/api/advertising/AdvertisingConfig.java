/*
 * Mutable ad settings: the schedule of AdItems, the companion containers, and two callbacks that
 * hand IMA SDK objects to the application. Each field keeps whatever object the caller passes,
 * with no checks and no copies. Each field starts as an empty list or as null, and each setter
 * replaces the earlier value.
 */
package com.bitmovin.player.api.advertising;

import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import java.util.Collections;
import java.util.List;

/**
 * The ads to schedule, the companion ad containers, and the application's hooks into the IMA SDK.
 */
public class AdvertisingConfig {
    /**
     * Starts as an immutable empty list, so a schedule is set by passing a new list to
     * setSchedule, not by adding to this one.
     */
    private List<AdItem> schedule = Collections.emptyList();
    /**
     * No default, so it stays null until set, unlike schedule.
     */
    private List<CompanionAdContainer> companionAdContainers;
    /**
     * Null until set, as is the ads manager callback below.
     */
    private BeforeInitializationCallback beforeInitialization;
    private AdsManagerAvailableCallback adsManagerAvailableCallback;

    public List<AdItem> getSchedule() {
        return schedule;
    }

    /**
     * Keeps the caller's list itself; null is stored as is.
     */
    public void setSchedule(List<AdItem> schedule) {
        this.schedule = schedule;
    }

    public List<CompanionAdContainer> getCompanionAdContainers() {
        return companionAdContainers;
    }

    public void setCompanionAdContainers(List<CompanionAdContainer> companionAdContainers) {
        this.companionAdContainers = companionAdContainers;
    }

    public BeforeInitializationCallback getBeforeInitialization() {
        return beforeInitialization;
    }

    /**
     * Only one callback is held, so a later call replaces an earlier one.
     */
    public void setBeforeInitialization(BeforeInitializationCallback beforeInitialization) {
        this.beforeInitialization = beforeInitialization;
    }

    public AdsManagerAvailableCallback getAdsManagerAvailableCallback() {
        return adsManagerAvailableCallback;
    }

    public void setAdsManagerAvailableCallback(AdsManagerAvailableCallback adsManagerAvailableCallback) {
        this.adsManagerAvailableCallback = adsManagerAvailableCallback;
    }

    /**
     * Called with the IMA settings before the IMA SDK is set up.
     */
    public interface BeforeInitializationCallback {
        /**
         * ImaSdkSettings is a mutable IMA object, so the callback can set values on the instance
         * it receives.
         */
        void beforeInitialization(ImaSdkSettings settings);
    }

    /**
     * Called when the IMA ads manager is ready.
     */
    public interface AdsManagerAvailableCallback {
        /**
         * Receives the IMA AdsManager, through which the IMA SDK lets the application add event
         * listeners and control ad playback.
         */
        void onAdsManagerAvailable(AdsManager adsManager);
    }
}
