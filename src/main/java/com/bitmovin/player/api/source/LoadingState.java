/*
 * Loading progress states that a Source reports through getLoadingState.
 */
package com.bitmovin.player.api.source;

public enum LoadingState {
    Unloaded,
    Loading,
    Loaded
}
