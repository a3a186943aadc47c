/*
 * Tracks one source's loading lifecycle. Each callback writes a LoadingState for its source id
 * into the source store. reset and onPrepared also emit the matching source event, carrying the
 * source looked up by id in the collection. Inside onPrepared, the registered callbacks run first,
 * then the Loaded state is stored, then the Loaded event is emitted.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.source.LoadingState;
import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.state.SourceStore;
import com.bitmovin.player.state.SourceAction.SetLoadingState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class SourceLifecycleHandler implements SourceLifecycleListener {
    private final String sourceId;

    private final PlayerEventSink eventEmitter;

    private final SourceStore store;

    private final SourceCollection sourceProvider;

    /**
     * Invoked in list order on each onPrepared, ahead of the Loaded state update; the list is not
     * cleared afterwards, so the same callbacks run again on a later onPrepared.
     */
    private final List<Function0<Unit>> listeners;

    @Inject
    public SourceLifecycleHandler(String sourceId, PlayerEventSink eventEmitter,
            SourceStore store,
            SourceCollection sourceProvider) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        this.sourceId = sourceId;
        this.eventEmitter = eventEmitter;
        this.store = store;
        this.sourceProvider = sourceProvider;
        listeners = new ArrayList<>();
    }

    /**
     * Marks the source as Loading and emits SourceEvent.Load; unlike the other two callbacks, it
     * is not synchronized.
     */
    @Override
    public void reset() {
        store.dispatch(new SetLoadingState(sourceId, LoadingState.Loading));
        eventEmitter.emit(new SourceEvent.Load(sourceProvider.getSourceById(sourceId)));
    }

    @Override
    public synchronized void onPrepared() {
        Iterator<Function0<Unit>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().invoke();
        }
        store.dispatch(new SetLoadingState(sourceId, LoadingState.Loaded));
        eventEmitter.emit(new SourceEvent.Loaded(sourceProvider.getSourceById(sourceId)));
    }

    /**
     * Only moves the store to Unloaded; no event is emitted on release.
     */
    @Override
    public synchronized void onReleased() {
        store.dispatch(new SetLoadingState(sourceId, LoadingState.Unloaded));
    }
}
