/*
 * Keeps the ordered list of managed sources and the wiring around each one: an error listener on
 * its emitter, a SourceBundle built from the playlist component, and its id and state in the
 * PlayerStore. setConfiguration must run exactly once before sources are registered or removed; it
 * stores the playlist component and registers the sources from PlaylistConfig. registerSources is
 * the add path and setSources the removal path. Both keep errorListeners, sourceComponents,
 * sources and the store in step, all keyed by source id.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.LoadingState;
import com.bitmovin.player.ads.PlayerFactory;
import com.bitmovin.player.state.PlayerAction;
import com.bitmovin.player.state.SourceAction;
import com.bitmovin.player.state.SourceStateReducer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class SourceRegistry implements SourceListManager
{
    /**
     * Null until setConfiguration. A non-null value marks the registry as initialized and supplies
     * the factory for source bundles.
     */
    private com.bitmovin.player.component.PlaylistComponent sessionComponent;

    private final com.bitmovin.player.events.PlayerEventDispatcher eventEmitter;
    private final com.bitmovin.player.state.PlayerStore store;
    private final PlaylistConfig playlistConfig;
    /**
     * Listeners attached by attachErrorListener, keyed by source id so removal can find and detach
     * them.
     */
    private final Map<String, kotlin.jvm.functions.Function1<SourceEvent.Error, kotlin.Unit>> errorListeners;
    /**
     * Bundle created for each registered source, keyed by its id; disposed and dropped when that
     * source is unloaded.
     */
    private final Map<String, SourceBundle> sourceComponents;
    /**
     * Starts empty and is reassigned through plus or minus on every change, which build new lists,
     * so a list returned earlier by getSources keeps its old contents.
     */
    private List<? extends ManagedSource> sources;

    @Inject
    public SourceRegistry(
        com.bitmovin.player.events.PlayerEventDispatcher playerEventEmitter,
        com.bitmovin.player.state.PlayerStore store,
        PlaylistConfig playlistConfig
    )
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerEventEmitter, "playerEventEmitter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(store, "store");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playlistConfig, "playlistConfig");
        this.eventEmitter = playerEventEmitter;
        this.store = store;
        this.playlistConfig = playlistConfig;
        this.errorListeners = new LinkedHashMap();
        this.sourceComponents = new LinkedHashMap();
        this.sources = kotlin.collections.CollectionsKt.emptyList();
    }

    public static final com.bitmovin.player.events.PlayerEventDispatcher getEventEmitter(SourceRegistry registry) {
        return registry.eventEmitter;
    }
    private final boolean isInitialized() {
        return this.sessionComponent != null;
    }

    private final kotlin.jvm.functions.Function1<SourceEvent.Error, kotlin.Unit> createErrorListener(ManagedSource managedSource) {
        return new SourceErrorListener(managedSource, this);
    }

    /**
     * Does nothing when no listener is stored for the id, for example for a source that was never
     * registered.
     */
    private final void removeErrorListener(ManagedSource managedSource) {
        kotlin.jvm.functions.Function1<SourceEvent.Error, kotlin.Unit> errorListener = this.errorListeners.remove(managedSource.getId());
        if (errorListener != null) {
            var sourceEventEmitter = managedSource.getEventEmitter();
            sourceEventEmitter.off(errorListener);
        }
    }

    public List<ManagedSource> getSources() {
        return (List<ManagedSource>)this.sources;
    }

    /**
     * A second call throws IllegalStateException and keeps the existing component. Sources from
     * the config are registered silently, so no AddSourceId is dispatched for them.
     */
    public void setConfiguration(com.bitmovin.player.component.PlaylistComponent playbackSessionComponent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playbackSessionComponent, "playbackSessionComponent");
        if (this.isInitialized()) {
            throw new IllegalStateException("Source registry is already initialized");
        }
        this.sessionComponent = playbackSessionComponent;

        // Set the sources from config
        registerSources(PlayerFactory.toSourceList(playlistConfig), true);
    }

    /**
     * Per source, in order: reject one already attached to a player, attach the error listener,
     * append it, dispatch AddSourceId unless silent, then build and attach its bundle. A rejected
     * source throws before any of its own state changes, while sources earlier in the list stay
     * registered.
     */
    private final void registerSources(List<? extends ManagedSource> list, boolean silent) {
        if (!this.isInitialized()) {
            throw new IllegalStateException("Source registry is not initialized");
        }
        for (ManagedSource source : list) {
            SourceUtils.checkNotAttached(source);
            attachErrorListener(source);
            sources = kotlin.collections.CollectionsKt.plus((Collection) getSources(), (Object) source);
            var id = source.getId();
            if (!silent) {
                store.dispatch(new PlayerAction.AddSourceId(id));
            }
            var sourceEventEmitter = source.getEventEmitter();
            Map<String, SourceBundle> components = this.sourceComponents;
            String id2 = source.getId();

            var component = sessionComponent;
            if (component == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("playbackSessionComponent");
                component = null;
            }

            // Each source gets its own bundle from the playlist's source components, keyed by its id.
            // The same bundle is disposed when the source is removed.
            var bundle = component
                .getSourceComponentFactory()
                .createSourceComponent(source.getId(), sourceEventEmitter).getSourceBundle();

            source.attach(bundle);

            components.put(id2, bundle);
        }
    }

    /**
     * Unloads and removes every source in the given list. For each one: listener detached, bundle
     * disposed, loading state set to Unloaded, id and per-source state removed from the store,
     * source dropped from the list, then released.
     */
    public void setSources(List<? extends ManagedSource> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "sources");
        if (!this.isInitialized()) {
            throw new IllegalStateException("Source registry is not initialized");
        }

        boolean anyIsActive = false;
        Collection<?> collection = list;
        // The active check runs over the whole list before the loop below releases anything. An
        // empty list skips both the check and the loop and emits nothing.
        if (!(collection instanceof Collection) || !collection.isEmpty()) {
            for (ManagedSource source : list) {
                if (source.isActive()) {
                    anyIsActive = true;
                    break;
                }
            }
        }

        List<? extends ManagedSource> itemsToUnload = list;
        SourceEvent.Unloaded lastUnloadedEvent = null;
        for (ManagedSource source : itemsToUnload) {
            removeErrorListener(source);
            SourceBundle component = sourceComponents.remove(source.getId());
            if (component != null) {
                component.dispose();
            }

            // Captured before the store is told Unloaded, so a source that was already unloaded
            // emits no second Unloaded event.
            LoadingState previousState = source.getLoadingState();
            store.dispatch(new SourceAction.SetLoadingState(source.getId(), LoadingState.Unloaded));
            store.dispatch(new PlayerAction.RemoveSourceId(source.getId()));
            store.removeState(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SourceStateReducer.class), source.getId());
            // minus drops only the first element equal to the source.
            sources = kotlin.collections.CollectionsKt.minus(getSources(), source);

            source.release();

            if (previousState != LoadingState.Unloaded) {
                SourceEvent.Unloaded unloadedEvent = new SourceEvent.Unloaded();
                source.getEventEmitter().emit(unloadedEvent);
                // Only the latest event is kept. With several sources removed, the player
                // dispatcher gets just the event of the last one that had not been unloaded
                // before.
                lastUnloadedEvent = unloadedEvent;
            }
        }

        // The player is only told about the unload when one of the removed sources was active
        if (anyIsActive) {
            if (lastUnloadedEvent != null) {
                eventEmitter.emit(lastUnloadedEvent);
            }
        }
    }

    /**
     * The listener is stored before it is registered; a second attach for the same id replaces the
     * stored entry.
     */
    private final void attachErrorListener(ManagedSource source) {
        kotlin.jvm.functions.Function1<SourceEvent.Error, kotlin.Unit> listener = createErrorListener(source);
        errorListeners.put(source.getId(), listener);
        var sourceEventEmitter = source.getEventEmitter();
        sourceEventEmitter.on(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SourceEvent.Error.class), listener);
    }
}
