/*
 * Forwards cue enter and exit notifications to a delegate that can be swapped at any time.
 * Notifications are dropped while no delegate is set or when the cue is null, and setDelegate
 * accepts null to detach.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.api.media.subtitle.SubtitleTrackController;

public class SubtitleTrackControllerProxy implements SubtitleTrackController {
    private SubtitleTrackController delegate;

    public void setDelegate(SubtitleTrackController delegate) {
        this.delegate = delegate;
    }

    // SubtitleTrackController
    @Override
    public void cueEnter(Cue cue) {
        if (delegate == null || cue == null) return;
        delegate.cueEnter(cue);
    }

    @Override
    public void cueExit(Cue cue) {
        if (delegate == null || cue == null) return;
        delegate.cueExit(cue);
    }
}
