/*
 * Property delegate that holds a CastQueueController's map from sources to cast ids.
 * ObservableProperty stores each new value and then calls afterChange, which reads the
 * controller's current change listener and runs it. The listener is looked up at each change, so
 * one set after construction is still used.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.source2.ManagedSource;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class SourceCastIdObservable extends ObservableProperty<Map<ManagedSource, Integer>> {
    final Object $initialMap;
    /**
     * Controller whose listener is notified; the second constructor argument is the starting
     * value.
     */
    final CastQueueController this$0;

    public SourceCastIdObservable(Object initialMap, Object initialValue, CastQueueController castQueueController) {
        super((Map<ManagedSource, Integer>) initialValue);
        this.$initialMap = initialMap;
        this.this$0 = castQueueController;
    }

    @Override
    protected void afterChange(KProperty<?> property, Map<ManagedSource, Integer> oldValue, Map<ManagedSource, Integer> newValue) {
        Function0<Unit> changeListener = this.this$0.getChangeListener();
        if (changeListener != null) {
            changeListener.invoke();
        }
    }
}
