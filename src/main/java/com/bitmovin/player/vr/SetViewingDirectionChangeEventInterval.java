/*
 * Wraps one setViewingDirectionChangeEventInterval call as a one-argument Kotlin function. VrImpl
 * passes it to applyToAll, so the captured interval reaches the cast VR API when one exists and
 * the local API.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SetViewingDirectionChangeEventInterval extends Lambda implements Function1 {
    final double $interval;

    SetViewingDirectionChangeEventInterval(double d) {
        super(1);
        this.$interval = d;
    }

    public final void apply(VrApi vrApi) {
        // A null VrApi throws here.
        Intrinsics.checkNotNullParameter(vrApi, "it");
        vrApi.setViewingDirectionChangeEventInterval(this.$interval);
    }

    @Override
    public Object invoke(Object p1) {
        apply((VrApi) p1);
        return Unit.INSTANCE;
    }
}
