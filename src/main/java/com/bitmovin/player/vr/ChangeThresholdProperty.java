/*
 * Exposes one OrientationHandler's viewing-direction change threshold as a bound Kotlin mutable
 * property reference, so get and set forward to that handler's getter and setter.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.orientation.OrientationHandler;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class ChangeThresholdProperty extends MutablePropertyReference0Impl {
    @Override
    public Object get() {
        return ((OrientationHandler) receiver).getViewingDirectionChangeThreshold();
    }

    /**
     * The value arrives boxed, and any Number is accepted and converted to double.
     */
    @Override
    public void set(Object o) {
        ((OrientationHandler) receiver).setViewingDirectionChangeThreshold(((Number) o).doubleValue());
    }

    ChangeThresholdProperty(Object receiver) {
        super(receiver, OrientationHandler.class, "viewingDirectionChangeThreshold", "getViewingDirectionChangeThreshold()D", 0);
    }
}
