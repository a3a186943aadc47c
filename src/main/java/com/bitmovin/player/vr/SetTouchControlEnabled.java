/*
 * Wraps one setTouchControlEnabled call as a one-argument Kotlin function. VrImpl passes it to
 * applyToAll, which applies the captured flag to the cast VR API when one exists and then to the
 * local one.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SetTouchControlEnabled extends Lambda implements Function1 {
    final boolean $enabled;

    SetTouchControlEnabled(boolean z) {
        super(1);
        this.$enabled = z;
    }

    public final void apply(VrApi vrApi) {
        // A null VrApi throws here.
        Intrinsics.checkNotNullParameter(vrApi, "it");
        vrApi.setTouchControlEnabled(this.$enabled);
    }

    @Override
    public Object invoke(Object p1) {
        apply((VrApi) p1);
        return Unit.INSTANCE;
    }
}
