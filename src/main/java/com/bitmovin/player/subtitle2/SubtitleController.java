/*
 * Contract for subtitle selection with a disposable lifetime, plus shared constants; OFF_TRACK,
 * with id "bitmovin-off", is the track that implementations use for subtitles switched off.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.source2.Disposable;

import java.util.List;

public interface SubtitleController extends Disposable {
    Cue.AnchorType DEFAULT_ANCHOR = Cue.AnchorType.AnchorTypeMiddle;
    SubtitleTrack OFF_TRACK = new SubtitleTrack("", "off", "bitmovin-off", true, null);
    Cue.AnchorType defaultAnchor = DEFAULT_ANCHOR;

    List<SubtitleTrack> getAvailableSubtitles();
    SubtitleTrack getSubtitle();
    void removeSubtitle(String uid);
    void setSubtitle(String uid);
}
