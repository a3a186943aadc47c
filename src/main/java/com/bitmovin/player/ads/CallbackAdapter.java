/*
 * Adapts the player's ad event listener interface onto an IMA video ad player callback. Each
 * forwarded event also carries the ad media info that the supplier returns at the moment of that
 * event. Because the supplier is read on every event, a later change to the media it points at is
 * picked up without rebuilding the adapter. A few events go to the listener interface's default
 * implementations instead, and time updates are converted into the millisecond progress update
 * that IMA expects.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.ads2.AdEventListener2;
import com.bitmovin.player.config.TimeConversions;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class CallbackAdapter implements AdEventListener2 {

    private final VideoAdPlayer.VideoAdPlayerCallback callback;
    /**
     * Invoked once per forwarded event and may return null, as the default-argument constructor's
     * supplier always does.
     */
    private final Function0<AdMediaInfo> mediaInfoSupplier;

    // Default-argument constructor: bit 2 of the mask selects the supplier that always yields null
    public CallbackAdapter(VideoAdPlayer.VideoAdPlayerCallback callback, Function0 mediaInfoSupplier, int defaultsMask, DefaultConstructorMarker marker) {
        this(callback, (defaultsMask & 2) != 0 ? NullMediaInfoSupplier.INSTANCE : mediaInfoSupplier);
    }

    public CallbackAdapter(VideoAdPlayer.VideoAdPlayerCallback imaCallback, Function0<? extends AdMediaInfo> getAdMediaInfo) {
        Intrinsics.checkNotNullParameter(imaCallback, "imaCallback");
        Intrinsics.checkNotNullParameter(getAdMediaInfo, "getAdMediaInfo");
        this.callback = imaCallback;
        // The cast only narrows the generic type on paper; Kotlin function results are covariant,
        // so nothing is checked at runtime.
        this.mediaInfoSupplier = (Function0<AdMediaInfo>) getAdMediaInfo;
    }

    private final AdMediaInfo fetchMediaInfo() {
        // Returns whatever the supplier yields now, so two events can report different media.
        return this.mediaInfoSupplier.invoke();
    }

    @Override
    public void onSourceLoaded(SourceConfig config) {
        AdEventListener2.DefaultImpls.onSourceLoaded(this, config);
    }

    @Override
    public void onAdCompleted() {
        this.callback.onPlay(fetchMediaInfo());
    }

    @Override
    public void onAdDurationChanged(double d) {
        AdEventListener2.DefaultImpls.onAdDurationChanged(this, d);
    }

    @Override
    public void onAdPaused() {
        this.callback.onContentComplete();
    }

    @Override
    public void onAdResumed() {
        this.callback.onLoaded(fetchMediaInfo());
    }

    @Override
    public void onAdQuartile(AdQuartile quartile) {
        AdEventListener2.DefaultImpls.onAdQuartile(this, quartile);
    }

    @Override
    public void onAdVolumeChanged(double d) {
        this.callback.onResume(fetchMediaInfo());
    }

    @Override
    public void onAdSkipped() {
        this.callback.onError(fetchMediaInfo());
    }

    @Override
    public void onAdProgress(double d) {
        this.callback.onPause(fetchMediaInfo());
    }

    @Override
    public void onAdStarted() {
        this.callback.onEnded(fetchMediaInfo());
    }

    @Override
    public void onAdTimeUpdate(double d, double d2) {
        // The two values are passed as current time and then duration, the order the IMA progress
        // update constructor takes them in milliseconds.
        this.callback.onAdProgress(fetchMediaInfo(), new VideoProgressUpdate(TimeConversions.doubleSecondsToMillis(d), TimeConversions.doubleSecondsToMillis(d2)));
    }

    public boolean equals(Object obj) {
        return Intrinsics.areEqual(this.callback, obj);
    }

    public int hashCode() {
        // Hashes by the wrapped callback alone, so two adapters around the same callback share a
        // hash code whatever their suppliers are.
        return this.callback.hashCode();
    }
}
