package com.bitmovin.player.ads2;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Forwards view group change callbacks from the container holder to AdManager.notifyObservers with
 * the old and new group.
 */
final class AdViewGroupListener extends FunctionReferenceImpl implements Function2 {

    AdViewGroupListener(AdManager receiver) {
        super(2, receiver, AdManager.class, "notifyObservers", "notifyObservers(Landroid/view/ViewGroup;Landroid/view/ViewGroup;)V", 0);
    }

    public final void notify(ViewGroup p1, ViewGroup p2) {
        ((AdManager) this.receiver).notifyObservers(p1, p2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        notify((ViewGroup) p1, (ViewGroup) p2);
        return Unit.INSTANCE;
    }
}
