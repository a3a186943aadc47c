/*
 * Exposes one OrientationHandler's touch OrientationProvider as a bound Kotlin mutable property
 * reference. Reads and writes forward to that handler's getter and setter.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.orientation.OrientationProvider;
import com.bitmovin.player.orientation.OrientationHandler;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class TouchProviderProperty extends MutablePropertyReference0Impl {
    @Override
    public Object get() {
        return ((OrientationHandler) receiver).getTouchOrientationProvider();
    }

    /**
     * The value is cast to OrientationProvider, so any other type throws ClassCastException.
     */
    @Override
    public void set(Object o) {
        ((OrientationHandler) receiver).setTouchOrientationProvider((OrientationProvider) o);
    }

    TouchProviderProperty(Object receiver) {
        super(receiver, OrientationHandler.class, "touchOrientationProvider", "getTouchOrientationProvider()Lcom/bitmovin/player/api/vr/orientation/OrientationProvider;", 0);
    }
}
