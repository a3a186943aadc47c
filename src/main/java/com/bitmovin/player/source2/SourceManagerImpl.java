/*
 * Answers source lookups by combining two views. The PlayerStore's playback state says which
 * source ids exist and which one is active, and the SourceListManager holds the source objects,
 * found by a linear search on their id. getFirstSource, getSources and getSourceById throw when a
 * lookup fails, while getLastSource and getSourceByUrl return null.
 */
package com.bitmovin.player.source2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.inject.Inject;

import com.bitmovin.player.state.PlayerStore;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SourceManagerImpl implements SourceCollection {
    private final PlayerStore store;
    private final SourceListManager sourceRegistry;

    @Inject
    public SourceManagerImpl(PlayerStore playerStore, SourceListManager sourceListManager) {
        this.store = playerStore;
        this.sourceRegistry = sourceListManager;
    }

    @Override
    public ManagedSource getFirstSource() {
        // Returns the active source, or throws IllegalStateException when no id is active or no
        // registered source has that id.
        ManagedSource lastSource = getLastSource();
        if (lastSource != null) {
            return lastSource;
        }
        throw new IllegalStateException("There is no active source");
    }

    @Override
    public ManagedSource getLastSource() {
        String activeSourceId = (String) this.store.getPlaybackState().getActiveSourceId().getValue();
        if (activeSourceId == null) {
            return null;
        }
        // The active id is compared with each source's getId, so an active id with no registered
        // source gives null.
        return getSourceByUrl(activeSourceId);
    }

    @Override
    public List<ManagedSource> getSources() {
        Iterable<String> sourceIds = (Iterable<String>) this.store.getPlaybackState().getSourceIds().getValue();
        // The list is presized to the id count and keeps the ids' order; any id missing from the
        // registry makes the whole call throw NoSuchElementException.
        ArrayList<ManagedSource> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sourceIds, 10));
        for (String sourceId : sourceIds) {
            list.add(getSourceById(sourceId));
        }
        return list;
    }

    @Override
    public ManagedSource getSourceById(String id) {
        for (ManagedSource source : this.sourceRegistry.getSources()) {
            if (Intrinsics.areEqual(source.getId(), id)) {
                return source;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    @Override
    public ManagedSource getSourceByUrl(String id) {
        Iterator<ManagedSource> iterator = this.sourceRegistry.getSources().iterator();
        while (iterator.hasNext()) {
            ManagedSource source = iterator.next();
            if (Intrinsics.areEqual(source.getId(), id)) {
                return source;
            }
        }
        return null;
    }
}
