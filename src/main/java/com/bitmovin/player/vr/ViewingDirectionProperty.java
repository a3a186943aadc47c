/*
 * Exposes one OrientationHandler's current ViewingDirection as a bound Kotlin mutable property
 * reference, forwarding get and set to that handler.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.orientation.ViewingDirection;
import com.bitmovin.player.orientation.OrientationHandler;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class ViewingDirectionProperty extends MutablePropertyReference0Impl {
    @Override
    public Object get() {
        return ((OrientationHandler) receiver).getViewingDirection();
    }

    /**
     * The value is cast to ViewingDirection, so any other type throws ClassCastException.
     */
    @Override
    public void set(Object o) {
        ((OrientationHandler) receiver).setViewingDirection((ViewingDirection) o);
    }

    ViewingDirectionProperty(Object receiver) {
        super(receiver, OrientationHandler.class, "viewingDirection", "getViewingDirection()Lcom/bitmovin/player/api/vr/orientation/ViewingDirection;", 0);
    }
}
