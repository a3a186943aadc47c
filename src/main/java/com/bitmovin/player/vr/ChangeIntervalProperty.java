/*
 * Exposes one OrientationHandler's viewing-direction change-event interval as a Kotlin mutable
 * property reference bound to that handler, so get and set forward to its getter and setter.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.orientation.OrientationHandler;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class ChangeIntervalProperty extends MutablePropertyReference0Impl {
    @Override
    public Object get() {
        return ((OrientationHandler) receiver).getViewingDirectionChangeEventInterval();
    }

    /**
     * The value arrives boxed, and any Number is accepted and converted to double.
     */
    @Override
    public void set(Object o) {
        ((OrientationHandler) receiver).setViewingDirectionChangeEventInterval(((Number) o).doubleValue());
    }

    ChangeIntervalProperty(Object receiver) {
        super(receiver, OrientationHandler.class, "viewingDirectionChangeEventInterval", "getViewingDirectionChangeEventInterval()D", 0);
    }
}
