/*
 * Implements the IMA VideoAdPlayer on top of a player wrapper. Load, play, pause, stop and release
 * requests from the ad SDK become calls on the wrapper. The wrapper's ad events travel back to the
 * SDK through CallbackAdapter instances. The media info from the last loadAd is kept in one field,
 * which every registered callback reads through a property reference when an event fires. As a
 * result, callbacks added before a load still report the ad loaded after it.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.config.TimeConversions;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import kotlin.jvm.internal.Intrinsics;

public final class VideoAdPlayerAdapter implements VideoAdPlayer {

    private final PlayerWrapper player;
    /**
     * Set by each loadAd, null included, and read by every CallbackAdapter created in addCallback.
     */
    private AdMediaInfo mediaInfo;

    public VideoAdPlayerAdapter(PlayerWrapper bitmovinVideoAdPlayer) {
        Intrinsics.checkNotNullParameter(bitmovinVideoAdPlayer, "bitmovinVideoAdPlayer");
        player = bitmovinVideoAdPlayer;
    }

    public static final AdMediaInfo getMediaInfo(VideoAdPlayerAdapter adapter) {
        return adapter.mediaInfo;
    }

    @Override
    public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        Intrinsics.checkNotNullParameter(videoAdPlayerCallback, "videoAdPlayerCallback");
        // Handing over a reference to the field rather than its current value lets the callback
        // report media loaded later.
        player.addVideoAdPlayerCallback(new CallbackAdapter(videoAdPlayerCallback, new MediaInfoReference(this)));
    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        // A negative duration counts as not yet known; zero or more gives a real progress update.
        if (player.getDuration() < 0) {
            // We want to return a specific instance of VideoProgressUpdate when the duration is not available.
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }

        return new VideoProgressUpdate(
            TimeConversions.doubleSecondsToMillis(player.getCurrentTime()),
            TimeConversions.doubleSecondsToMillis(player.getDuration())
        );
    }

    @Override
    public int getVolume() {
        return player.getVolume();
    }

    @Override
    public void loadAd(AdMediaInfo mediaInfo, AdPodInfo adPodInfo) {
        this.mediaInfo = mediaInfo;
        // A null media info or a null URL still replaces the stored media but loads nothing.
        String url = mediaInfo == null ? null : mediaInfo.getUrl();

        if (url == null) {
            return;
        }

        player.loadUrl(url);
    }

    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {
        player.pause();
    }

    @Override
    public void playAd(AdMediaInfo adMediaInfo) {
        player.play();
    }

    @Override
    public void release() {
        player.unload();
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        Intrinsics.checkNotNullParameter(videoAdPlayerCallback, "videoAdPlayerCallback");
        // Only the callback matters for removal, so mask 2 fills the supplier slot with the one
        // that returns null.
        player.removeVideoAdPlayerCallback(new CallbackAdapter(videoAdPlayerCallback, null, 2, null));
    }

    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {
        player.unload();
    }

    /**
     * Static counterpart of getMediaInfo, used by MediaInfoReference.set.
     */
    public static final void setMediaInfo(VideoAdPlayerAdapter adapter, AdMediaInfo mediaInfo) {
        adapter.mediaInfo = mediaInfo;
    }
}
