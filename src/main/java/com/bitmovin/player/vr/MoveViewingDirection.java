/*
 * Wraps one moveViewingDirection call as a one-argument Kotlin function. VrImpl passes it to
 * applyToActive, which invokes it with each target VrApi; the captured vector is applied, and
 * invoke returns Unit as Function1 requires.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.api.vr.orientation.Vector3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MoveViewingDirection extends Lambda implements Function1 {
    final Vector3 $direction;

    MoveViewingDirection(Vector3 vector3) {
        super(1);
        this.$direction = vector3;
    }

    public final void apply(VrApi vrApi) {
        // A null VrApi throws here, before any move is made.
        Intrinsics.checkNotNullParameter(vrApi, "it");
        vrApi.moveViewingDirection(this.$direction);
    }

    @Override
    public Object invoke(Object p1) {
        apply((VrApi) p1);
        return Unit.INSTANCE;
    }
}
