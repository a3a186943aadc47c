/*
 * Keeps a map from the player's sources to the item ids of the Cast media queue and answers queue
 * questions from it through the CastPlaybackHandler methods. Cast-started and cast-stopped events
 * from the dispatcher add and remove this object as a MediaQueue callback. Every queue callback
 * rebuilds the map by pairing sources and item ids position by position. The map lives in an
 * observable delegate, so each assignment, even of an equal map, runs the change listener if one
 * is set. isConnected, getCastTrack and getSourceIndex only read that map, so their answers date
 * from the last rebuild.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.source2.ManagedSource;
import com.bitmovin.player.source2.SourceCollection;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.MediaQueue;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class CastQueueController extends MediaQueue.Callback implements CastPlaybackHandler {
    static final KProperty<?>[] $$delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(CastQueueController.class, "sourceCastIdMapping", "getSourceCastIdMapping()Ljava/util/Map;", 0))};
    /**
     * Optional callback run after every map assignment; while it is null nobody is notified.
     */
    private Function0<Unit> changeListener;
    private final CastContext castContext;
    private final ReadWriteProperty<Object, Map<ManagedSource, Integer>> castIdMapping;
    private final PlayerEventDispatcher eventEmitter;
    private final SourceCollection sourceProvider;

    @Inject
    public CastQueueController(CastContext castContext, PlayerEventDispatcher eventEmitter, SourceCollection sourceProvider) {
        this.castContext = castContext;
        this.eventEmitter = eventEmitter;
        this.sourceProvider = sourceProvider;
        // changeListener is still null at this point, so the refresh at the end of the constructor
        // fills the map without notifying anyone.
        this.castIdMapping = new SourceCastIdObservable(MapsKt.emptyMap(), MapsKt.emptyMap(), this);
        CastStartedHandler castStartedHandler = new CastStartedHandler(this);
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.CastStarted.class), castStartedHandler);
        CastStoppedHandler castStoppedHandler = new CastStoppedHandler(this);
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.CastStopped.class), castStoppedHandler);
        // If a queue already exists the map is built now; without a queue it stays empty.
        refreshSourceMapping();
    }

    public static final void handleCastStarted(CastQueueController controller, PlayerEvent.CastStarted event) {
        controller.onCastStarted(event);
    }

    public static final void handleCastStopped(CastQueueController controller, PlayerEvent.CastStopped event) {
        controller.onCastStopped(event);
    }

    private final Map<ManagedSource, Integer> getSourceCastIdMapping() {
        return this.castIdMapping.getValue(this, $$delegatedProperties[0]);
    }

    private final void onCastStarted(PlayerEvent.CastStarted it) {
        // Clearing first makes isConnected false until the new queue is paired, and it runs the
        // change listener even when no queue is available.
        setSourceCastIdMapping(MapsKt.emptyMap());
        MediaQueue mediaQueue = CastContextKt.getMediaQueue(this.castContext);
        if (mediaQueue != null) {
            // Drops any earlier registration of this callback before adding it, then pairs the
            // sources with the queue's current items.
            mediaQueue.unregisterCallback(this);
            mediaQueue.registerCallback(this);
            refreshSourceMapping();
        }
    }

    private final void onCastStopped(PlayerEvent.CastStopped it) {
        MediaQueue mediaQueue = CastContextKt.getMediaQueue(this.castContext);
        if (mediaQueue != null) {
            // Stops queue callbacks but leaves the map as it was; only onCastStarted and destroy
            // clear it.
            mediaQueue.unregisterCallback(this);
        }
    }

    // Pairs the sources with the cast queue item ids by position; clears the mapping when the counts differ
    private final void refreshSourceMapping() {
        MediaQueue mediaQueue = CastContextKt.getMediaQueue(this.castContext);
        if (mediaQueue != null) {
            List<ManagedSource> sources = this.sourceProvider.getSources();
            int[] itemIds = mediaQueue.getItemIds();
            Integer[] itemIdArray = ArraysKt.toTypedArray(itemIds);
            // Example: sources [A, B, C] with item ids [10, 11, 12] give {A=10, B=11, C=12}, while
            // ids [10, 11] give an empty map. With no queue the map is left untouched.
            if (itemIdArray.length != sources.size()) {
                setSourceCastIdMapping(MapsKt.emptyMap());
            } else {
                // zip pairs by index; if one source appears twice, toMap keeps its later pairing,
                // so the map has fewer entries than there are sources.
                setSourceCastIdMapping(MapsKt.toMap(CollectionsKt.zip(sources, itemIdArray)));
            }
        }
    }

    private final void setSourceCastIdMapping(Map<ManagedSource, Integer> map) {
        this.castIdMapping.setValue(this, $$delegatedProperties[0], map);
    }

    @Override
    public void destroy() {
        PlayerEventDispatcher playerEventDispatcher = this.eventEmitter;
        // Passes new relay objects bound to this controller to off, then detaches from the queue.
        playerEventDispatcher.off(new CastStartedRelay(this));
        playerEventDispatcher.off(new CastStoppedRelay(this));
        MediaQueue mediaQueue = CastContextKt.getMediaQueue(this.castContext);
        if (mediaQueue != null) {
            mediaQueue.unregisterCallback(this);
        }
        // Emptying the map runs the change listener one last time if it is still set.
        setSourceCastIdMapping(MapsKt.emptyMap());
    }

    public Function0<Unit> getChangeListener() {
        return this.changeListener;
    }

    @Override
    public boolean isConnected() {
        // With 3 sources and a 3-entry map this returns true. An empty map or one of another size
        // returns false, so no sources at all also gives false.
        return !getSourceCastIdMapping().isEmpty() && getSourceCastIdMapping().size() == this.sourceProvider.getSources().size();
    }

    @Override
    public void itemsInsertedInRange(int startIndex, int count) {
        // Every queue callback ignores its arguments and rebuilds the whole map.
        refreshSourceMapping();
    }

    @Override
    public void itemsRemovedAtIndexes(int[] indexes) {
        refreshSourceMapping();
    }

    @Override
    public void itemsUpdatedAtIndexes(int[] indexes) {
        refreshSourceMapping();
    }

    @Override
    public void mediaQueueChanged() {
        refreshSourceMapping();
    }

    @Override
    public void setChangeListener(Function0<Unit> listener) {
        this.changeListener = listener;
    }

    @Override
    public ManagedSource getCastTrack(int castId) {
        Object next;
        // Scans the entries for the first one whose cast id equals castId. If two sources share an
        // id, the one reached first in the map's iteration order wins; no match gives null.
        Iterator it = getSourceCastIdMapping().entrySet().iterator();
        while (true) {
            if (it.hasNext()) {
                next = it.next();
                if (((Number) ((Map.Entry) next).getValue()).intValue() == castId) {
                    break;
                }
            } else {
                next = null;
                break;
            }
        }
        Map.Entry<ManagedSource, Integer> entry = (Map.Entry) next;
        if (entry != null) {
            return (ManagedSource) entry.getKey();
        }
        return null;
    }

    @Override
    public Integer getSourceIndex(Source source) {
        // Looks the source up as a key and returns its cast item id, or null when the source is
        // not in the map.
        return (Integer) getSourceCastIdMapping().get(source);
    }
}
