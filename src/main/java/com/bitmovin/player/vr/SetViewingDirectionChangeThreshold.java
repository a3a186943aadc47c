/*
 * Wraps one setViewingDirectionChangeThreshold call as a one-argument Kotlin function. VrImpl
 * passes it to applyToAll, so the captured threshold reaches the cast VR API when one exists and
 * the local API.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SetViewingDirectionChangeThreshold extends Lambda implements Function1 {
    final double $threshold;

    SetViewingDirectionChangeThreshold(double d) {
        super(1);
        this.$threshold = d;
    }

    public final void apply(VrApi vrApi) {
        // A null VrApi throws here.
        Intrinsics.checkNotNullParameter(vrApi, "it");
        vrApi.setViewingDirectionChangeThreshold(this.$threshold);
    }

    @Override
    public Object invoke(Object p1) {
        apply((VrApi) p1);
        return Unit.INSTANCE;
    }
}
