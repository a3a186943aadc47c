/*
 * Holders expose a list of container observers and replace it as a whole.
 */
package com.bitmovin.player.ads2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public interface AdObserverHolder {
    List<AdViewGroupListener> getObservers();
    void setObservers(List<? extends AdViewGroupListener> list);

    public final class ObserverDefaults {
        public static void addObserver(AdObserverHolder holder, AdViewGroupListener observer) {
            Intrinsics.checkNotNullParameter(holder, "this");
            Intrinsics.checkNotNullParameter(observer, "observer");
            // plus builds a new list with the observer appended, so the old list object is never
            // changed in place. Duplicates are not filtered.
            holder.setObservers(CollectionsKt.plus(holder.getObservers(), observer));
        }
    }
}
