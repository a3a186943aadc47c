/*
 * Observable delegate behind CastSourceTracker's current item id. After each set it either reports
 * the mapped source to the tracker's CastEventListener or records that an update is pending.
 */
package com.bitmovin.player.cast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class ItemIdObserver extends ObservableProperty<Integer> {

    final Object capturedInitialValue;

    final CastSourceTracker tracker;

    public ItemIdObserver(Object capturedInitialValue, Object initialValue, CastSourceTracker tracker) {
        super((Integer) initialValue);
        this.capturedInitialValue = capturedInitialValue;
        this.tracker = tracker;
    }

    @Override
    protected void afterChange(KProperty<?> property, Integer oldValue, Integer newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        boolean connected = CastSourceTracker.access$getCastSourcesMapper$p(this.tracker).isConnected();
        // When the id is unchanged or the mapper is disconnected, pending becomes true exactly
        // when disconnected. So 3 to 3 while connected clears it, and 3 to 5 while disconnected
        // sets it for onMappingChanged. Otherwise, for example 3 to 5 while connected,
        // getCastTrack(5) is reported; a null id maps to -1.
        if (Intrinsics.areEqual(oldValue, newValue) || !connected) {
            CastSourceTracker.access$setPendingSourceUpdate$p(this.tracker, !connected);
        } else {
            CastSourceTracker.access$setPendingSourceUpdate$p(this.tracker, false);
            CastSourceTracker.access$getCastSourcesManager$p(this.tracker).onCastEvent(CastSourceTracker.access$getCastSourcesMapper$p(this.tracker).getCastTrack(newValue != null ? newValue.intValue() : -1));
        }
    }
}
