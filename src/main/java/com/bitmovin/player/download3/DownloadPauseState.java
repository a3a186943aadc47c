/*
 * None marks that no pause or resume is waiting.
 */
package com.bitmovin.player.download3;

/**
 * A pause or resume that was asked for and is not carried out yet.
 */
enum DownloadPauseState {
    None,
    Paused,
    Resumed
}
