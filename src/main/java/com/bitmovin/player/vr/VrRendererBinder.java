/*
 * Keeps the current VR renderer in step with the playing source and drives orientation updates
 * from it. The constructor wires everything. The orientation handler gets the source collection,
 * and playlist transitions re-apply the new source's config. Renderer swaps reported by the holder
 * move the source config and the update callback from the old renderer to the new one. Each
 * renderer update then forwards its timestamp to the orientation handler until dispose unhooks all
 * of this and sets the disposed flag.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.orientation.OrientationHandler;
import com.bitmovin.player.source2.SourceCollection;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class VrRendererBinder implements VrComponent {
    private final PlayerEventDispatcher eventEmitter;
    private final SourceCollection sourceProvider;
    private final OrientationHandler orientationHandler;
    private final VrApi vrApi;
    private final ObservableRenderer vrRendererHolder;
    /**
     * Set by dispose. Afterwards onUpdate does nothing, even if some renderer still calls the
     * callback.
     */
    private boolean disposed;
    /**
     * Created once, so this identical instance can later be removed from renderers; a freshly
     * built lambda would not match.
     */
    private final VrRenderer.UpdateCallback updateCallback;

    @Inject
    public VrRendererBinder(PlayerEventDispatcher eventEmitter, SourceCollection sourceProvider, OrientationHandler orientationHandler, VrApi vrApi, ObservableRenderer vrRendererHolder) {
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        Intrinsics.checkNotNullParameter(orientationHandler, "orientationHandler");
        Intrinsics.checkNotNullParameter(vrApi, "vrApi");
        Intrinsics.checkNotNullParameter(vrRendererHolder, "vrRendererHolder");
        this.eventEmitter = eventEmitter;
        this.sourceProvider = sourceProvider;
        this.orientationHandler = orientationHandler;
        this.vrApi = vrApi;
        this.vrRendererHolder = vrRendererHolder;
        updateCallback = (d) -> VrRendererBinder.onUpdate(this, d);
        orientationHandler.setSourceProvider(sourceProvider);
        VrRendererBinder vrRendererBinder = this;
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.PlaylistTransition.class), new PlaylistTransitionHandler(vrRendererBinder));
        // Assumes the collection has a first source. Its config is applied before the change
        // listener is set, so the renderer present at construction starts configured and the
        // stereo mode matches that source.
        applySourceConfig(sourceProvider.getFirstSource().getConfig());
        vrRendererHolder.setRendererChangeListener(new RendererUpdateHandler(vrRendererBinder));
        VrRenderer renderer2 = vrRendererHolder.getRenderer();
        if (renderer2 != null) {
            renderer2.addUpdateCallback(updateCallback);
        }
    }

    /**
     * Static entry points that let the function-reference classes reach the private handlers.
     */
    public static final void dispatchPlaylistTransition(VrRendererBinder vrRendererBinder, PlayerEvent.PlaylistTransition e) {
        vrRendererBinder.onPlaylistTransition(e);
    }

    public static final void updateVrRenderer(VrRendererBinder vrRendererBinder, VrRenderer oldVrRenderer, VrRenderer currentVrRenderer) {
        vrRendererBinder.updateRenderer(oldVrRenderer, currentVrRenderer);
    }

    @Override
    public void dispose() {
        vrRendererHolder.setRendererChangeListener(null);
        VrRenderer vrRenderer2 = vrRendererHolder.getRenderer();
        if (vrRenderer2 != null) {
            vrRenderer2.removeUpdateCallback(updateCallback);
        }
        VrRenderer vrRenderer3 = vrRendererHolder.getRenderer();
        if (vrRenderer3 != null) {
            vrRenderer3.setSourceConfig(null);
        }
        // A new function reference is passed instead of the registered one. It carries the same
        // receiver, owner, name and signature as the PlaylistTransitionHandler added in the
        // constructor, which is what Kotlin function-reference equality compares.
        eventEmitter.off(new PlaylistTransitionRemover(this));
        orientationHandler.setSourceProvider(null);
        disposed = true;
    }

    private static final void onUpdate(VrRendererBinder this$0, double timestampInNanoseconds) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.disposed) {
            return;
        }
        this$0.orientationHandler.update(timestampInNanoseconds);
    }

    private final void onPlaylistTransition(PlayerEvent.PlaylistTransition e) {
        applySourceConfig(e.getTo().getConfig());
    }

    /**
     * Stereo is set through vrApi even when no renderer exists, so the mode always follows the
     * source config.
     */
    private final void applySourceConfig(SourceConfig config) {
        VrRenderer renderer2 = vrRendererHolder.getRenderer();
        if (renderer2 != null) {
            renderer2.setSourceConfig(config);
        }
        vrApi.setStereo(config.getVrConfig().isStereo());
    }

    /**
     * Example: swapping renderer A for renderer B clears A's config and removes its callback, then
     * gives B the last source's config (null when there are no sources) and adds the callback to
     * B. After the swap, only B feeds the orientation handler.
     */
    private final void updateRenderer(VrRenderer oldVrRenderer, VrRenderer currentVrRenderer) {
        if (oldVrRenderer != null) {
            oldVrRenderer.setSourceConfig(null);
        }
        if (oldVrRenderer != null) {
            oldVrRenderer.removeUpdateCallback(updateCallback);
        }
        if (currentVrRenderer != null) {
            Source lastSource = sourceProvider.getLastSource();
            currentVrRenderer.setSourceConfig(lastSource == null ? null : lastSource.getConfig());
        }
        if (currentVrRenderer != null) {
            currentVrRenderer.addUpdateCallback(updateCallback);
        }
    }
}
