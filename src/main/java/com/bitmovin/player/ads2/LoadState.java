package com.bitmovin.player.ads2;

/**
 * Load progress of a single scheduled ad item.
 */
enum LoadState {
    // Loading of the ad has not been started.
    NOT_LOADED,
    // The ad is being loaded.
    LOADING,
    // The ad was loaded successfully.
    LOADED,
    // The loading of the ad failed.
    ERROR
}
