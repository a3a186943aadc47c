/*
 * Shows ad video from the ad player in a centered aspect-ratio frame that holds a SurfaceView, and
 * keeps that frame inside the current ad container. The frame starts INVISIBLE. It becomes VISIBLE
 * on the first rendered frame or on a duration or volume change. It hides again, with a surface
 * format reset, on completion or skip. Video size events update the frame's aspect ratio.
 * adViewGroupUpdate moves the frame between containers. release unregisters the callback and both
 * event handlers but leaves the frame in its container.
 */
package com.bitmovin.player.ads2;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.ads.PlayerWrapper;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class AdVideoLayout implements AdViewGroupListener {
    /**
     * Kept in a field so release can remove the same object it added.
     */
    private final AdEventListener2 playerListener;
    private final SurfaceView surfaceView;
    private final AspectRatioFrameLayout aspectRatioLayout;
    private final PlayerWrapper adPlayer;

    public AdVideoLayout(Context context, PlayerWrapper videoAdPlayer, ViewGroup adContainer) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(videoAdPlayer, "videoAdPlayer");
        this.adPlayer = videoAdPlayer;
        AspectRatioFrameLayout aspectRatioFrameLayout = new AspectRatioFrameLayout(context);
        aspectRatioFrameLayout.setBackgroundColor(-16777216);
        // MATCH_PARENT in both directions with center gravity, so the frame fills the container
        // and the aspect-ratio layout sizes the video inside it.
        aspectRatioFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, 17));
        Unit aRFL = Unit.INSTANCE;
        this.aspectRatioLayout = aspectRatioFrameLayout;
        SurfaceView surfaceView = new SurfaceView(context);
        // Places this surface above other media surfaces in the window, so the ad video is not
        // hidden behind the content player's surface.
        surfaceView.setZOrderMediaOverlay(true);
        Unit sV = Unit.INSTANCE;
        this.surfaceView = surfaceView;
        // Only duration and volume changes show the frame, and completion and skip hide it. Every
        // other callback falls through to the interface defaults.
        this.playerListener = new AdEventListener2() {
            public void onSourceLoaded(SourceConfig sourceConfig) {
                AdEventListener2.DefaultImpls.onSourceLoaded(this, sourceConfig);
            }

            public void onAdPaused() {
                AdEventListener2.DefaultImpls.onAdPaused(this);
            }

            public void onAdDurationChanged(double duration) {
                AdVideoLayout.this.updateVisibility(true);
            }

            public void onAdStarted() {
                AdEventListener2.DefaultImpls.onAdStarted(this);
            }

            public void onAdResumed() {
                AdEventListener2.DefaultImpls.onAdResumed(this);
            }

            public void onAdTimeUpdate(double currentTime, double totalTime) {
                AdEventListener2.DefaultImpls.onAdTimeUpdate(this, currentTime, totalTime);
            }

            public void onAdVolumeChanged(double volume) {
                AdVideoLayout.this.updateVisibility(true);
            }

            public void onAdCompleted() {
                AdVideoLayout.this.updateVisibility(false);
            }

            public void onAdQuartile(AdQuartile adQuartile) {
                AdEventListener2.DefaultImpls.onAdQuartile(this, adQuartile);
            }

            public void onAdProgress(double progress) {
                AdEventListener2.DefaultImpls.onAdProgress(this, progress);
            }

            public void onAdSkipped() {
                AdVideoLayout.this.updateVisibility(false);
            }
        };
        // Starts INVISIBLE so an empty black box does not appear before the ad has rendered
        // anything.
        this.aspectRatioLayout.setVisibility(4);
        this.aspectRatioLayout.addView(surfaceView);
        // The player gets the surface before any callback is registered, so the first frame can
        // render into it.
        videoAdPlayer.setSurface(surfaceView.getHolder());
        videoAdPlayer.addVideoAdPlayerCallback(this.playerListener);
        // Handlers are function-reference objects, which lets release build equal fresh instances
        // to unregister them.
        videoAdPlayer.on(Reflection.getOrCreateKotlinClass(PlayerEvent.RenderFirstFrame.class), new RenderFirstFrameReference(this));
        videoAdPlayer.on(Reflection.getOrCreateKotlinClass(PlayerEvent.VideoSizeChanged.class), new VideoSizeChangedReference(this));
        // Mask 1 forces the old container to null, so this only adds the frame to adContainer, or
        // does nothing when adContainer is null.
        AdViewGroupListener.AdViewGroupListenerDefaults.adViewGroupUpdate(this, null, adContainer, 1, null);
    }

    @Override
    public void adViewGroupUpdate(ViewGroup oldAdContainer, ViewGroup adContainer) {
        // Detaches first, because a view that still has a parent cannot be added to another group.
        if (null != oldAdContainer)
            oldAdContainer.removeView(this.aspectRatioLayout);
        if (null != adContainer)
            adContainer.addView(this.aspectRatioLayout);
    }

    private final void onAdPlayerRenderFirstFrame(PlayerEvent.RenderFirstFrame event) {
        this.updateVisibility(true);
    }

    private final void onAdPlayerVideoSizeChanged(PlayerEvent.VideoSizeChanged event) {
        // Any change of the ad's video size is passed straight to the frame, which resizes the
        // surface to keep the new aspect ratio.
        this.aspectRatioLayout.setAspectRatio(event.getAspectRatio());
    }

    private final void updateVisibility(boolean showVideo) {
        // post queues the change on the view's message queue, so it runs on the UI thread
        // whichever thread reported the event.
        aspectRatioLayout.post(() -> {
            if (showVideo) {
                aspectRatioLayout.setVisibility(0);
            } else {
                aspectRatioLayout.setVisibility(4);
                // Hiding also resets the surface format, which is the only cleanup done on the
                // surface here.
                SurfaceViewHelper.resetSurface(surfaceView);
            }
        });
    }

    public final void release() {
        PlayerWrapper playerWrapper = this.adPlayer;
        playerWrapper.removeVideoAdPlayerCallback(this.playerListener);
        // A new reference with the same receiver, name and signature compares equal to the
        // registered one, so off can find it.
        playerWrapper.off(new RenderFirstFrameReference(this));
        playerWrapper.off(new VideoSizeChangedReference(this));
    }

    // Function references compare equal by name, signature and receiver,
    // so a fresh instance is enough to unregister a handler.
    private static final class RenderFirstFrameReference extends FunctionReferenceImpl implements Function1 {
        RenderFirstFrameReference(Object layout) {
            // Arity 1, bound to the layout as receiver, pointing at the private handler by name
            // and JVM signature.
            super(1, layout, AdVideoLayout.class, "onAdPlayerRenderFirstFrame",
                    "onAdPlayerRenderFirstFrame(Lcom/bitmovin/player/api/event/PlayerEvent$RenderFirstFrame;)V", 0);
        }

        public final void onEvent(PlayerEvent.RenderFirstFrame p0) {
            Intrinsics.checkNotNullParameter(p0, "p0");
            ((AdVideoLayout) receiver).onAdPlayerRenderFirstFrame(p0);
        }

        @Override
        public Object invoke(Object event) {
            // The player must deliver a RenderFirstFrame here. Any other event type fails the
            // cast.
            onEvent((PlayerEvent.RenderFirstFrame) event);
            return Unit.INSTANCE;
        }
    }

    private static final class VideoSizeChangedReference extends FunctionReferenceImpl implements Function1 {
        VideoSizeChangedReference(Object layout) {
            // Same shape as the first-frame reference, bound to the size-change handler.
            super(1, layout, AdVideoLayout.class, "onAdPlayerVideoSizeChanged",
                    "onAdPlayerVideoSizeChanged(Lcom/bitmovin/player/api/event/PlayerEvent$VideoSizeChanged;)V", 0);
        }

        public final void onEvent(PlayerEvent.VideoSizeChanged p0) {
            Intrinsics.checkNotNullParameter(p0, "p0");
            ((AdVideoLayout) receiver).onAdPlayerVideoSizeChanged(p0);
        }

        @Override
        public Object invoke(Object event) {
            // The cast requires a VideoSizeChanged event.
            onEvent((PlayerEvent.VideoSizeChanged) event);
            return Unit.INSTANCE;
        }
    }
}
