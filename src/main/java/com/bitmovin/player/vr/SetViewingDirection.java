/*
 * Wraps one setViewingDirection call as a one-argument Kotlin function. VrImpl passes it to
 * applyToActive, so the captured direction reaches the cast VR API only while casting, and the
 * local API always.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SetViewingDirection extends Lambda implements Function1 {
    final ViewingDirection $viewingDirection;

    SetViewingDirection(ViewingDirection viewingDirection) {
        super(1);
        this.$viewingDirection = viewingDirection;
    }

    public final void apply(VrApi vrApi) {
        // A null VrApi throws here.
        Intrinsics.checkNotNullParameter(vrApi, "it");
        vrApi.setViewingDirection(this.$viewingDirection);
    }

    @Override
    public Object invoke(Object p1) {
        apply((VrApi) p1);
        return Unit.INSTANCE;
    }
}
