/*
 * Disposable contract for reading video qualities and setting one by id. AUTO_QUALITY is a shared
 * entry whose numeric fields are -1 and whose codec is null.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.source2.Disposable;

public interface VideoQualityProvider extends Disposable {
    public static final VideoQuality AUTO_QUALITY = new VideoQuality("auto", "auto", -1, null, -1F, -1, -1);
    VideoQuality getPlaybackVideoData();
    VideoQuality getVideoQuality();
    void setVideoQuality(String id);
}
