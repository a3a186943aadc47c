/*
 * Exposes one OrientationHandler's gyroscopic OrientationProvider as a bound Kotlin mutable
 * property reference. Reads and writes forward to that handler's getter and setter.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.orientation.OrientationProvider;
import com.bitmovin.player.orientation.OrientationHandler;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class GyroscopicProviderProperty extends MutablePropertyReference0Impl {
    @Override
    public Object get() {
        return ((OrientationHandler) receiver).getGyroscopicOrientationProvider();
    }

    /**
     * The value is cast to OrientationProvider, so any other type throws ClassCastException.
     */
    @Override
    public void set(Object o) {
        ((OrientationHandler) receiver).setGyroscopicOrientationProvider((OrientationProvider) o);
    }

    GyroscopicProviderProperty(Object receiver) {
        super(receiver, OrientationHandler.class, "gyroscopicOrientationProvider", "getGyroscopicOrientationProvider()Lcom/bitmovin/player/api/vr/orientation/OrientationProvider;", 0);
    }
}
