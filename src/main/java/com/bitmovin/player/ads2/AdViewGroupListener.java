/*
 * Implementations are told the previous and the new ad container whenever the container changes.
 * AdViewGroupListenerDefaults imitates a Kotlin default argument for the old group.
 * NotifyObserversReference wraps AdManager.notifyObservers as a two-argument function over
 * ViewGroups.
 */
package com.bitmovin.player.ads2;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public interface AdViewGroupListener {
    void adViewGroupUpdate(ViewGroup oldViewGroup, ViewGroup newViewGroup);

    public final class AdViewGroupListenerDefaults {
        public static void adViewGroupUpdate(AdViewGroupListener adViewGroupListener, ViewGroup oldViewGroup, ViewGroup newViewGroup, int defaultsMask, Object superMarker) {
            // A non-null marker means a super call with default arguments, which this path
            // rejects.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: adViewGroupUpdate");
            }
            // Bit 0 of the mask replaces the old group with null. Mask 1 with (a, b) calls (null,
            // b), and mask 0 calls (a, b).
            adViewGroupListener.adViewGroupUpdate((defaultsMask & 1) != 0 ? null : oldViewGroup, newViewGroup);
        }
    }

    final class NotifyObserversReference extends FunctionReferenceImpl implements Function2 {
        NotifyObserversReference(AdManager receiver) {
            // Arity 2, bound to the given AdManager, naming notifyObservers by its JVM signature.
            super(2, receiver, AdManager.class, "notifyObservers", "notifyObservers(Landroid/view/ViewGroup;Landroid/view/ViewGroup;)V", 0);
        }

        public final void notify(ViewGroup p1, ViewGroup p2) {
            ((AdManager) this.receiver).notifyObservers(p1, p2);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            // Both arguments are cast to ViewGroup, so only ViewGroups or null may be passed.
            notify((ViewGroup) p1, (ViewGroup) p2);
            return Unit.INSTANCE;
        }
    }
}
