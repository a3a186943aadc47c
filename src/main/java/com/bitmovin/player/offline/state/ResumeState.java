/*
 * Two resume states; ResumeStateStore persists their constant names.
 */
package com.bitmovin.player.offline.state;

public enum ResumeState {
    Suspended,
    Resumable
}
