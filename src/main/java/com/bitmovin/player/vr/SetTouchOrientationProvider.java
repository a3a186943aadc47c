/*
 * Wraps one setTouchOrientationProvider call as a one-argument Kotlin function. VrImpl passes it
 * to applyToAll, so the captured provider, which may be null, is set on the cast VR API when one
 * exists and on the local API.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.api.vr.orientation.OrientationProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SetTouchOrientationProvider extends Lambda implements Function1 {
    final OrientationProvider $provider;

    SetTouchOrientationProvider(OrientationProvider orientationProvider) {
        super(1);
        this.$provider = orientationProvider;
    }

    public final void apply(VrApi vrApi) {
        // A null VrApi throws here.
        Intrinsics.checkNotNullParameter(vrApi, "it");
        vrApi.setTouchOrientationProvider(this.$provider);
    }

    @Override
    public Object invoke(Object p1) {
        apply((VrApi) p1);
        return Unit.INSTANCE;
    }
}
