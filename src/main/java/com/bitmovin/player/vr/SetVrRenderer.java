/*
 * Wraps one setVrRenderer call as a one-argument Kotlin function. VrImpl passes it to applyToAll,
 * so the captured renderer, which may be null, is set on the cast VR API when one exists and on
 * the local API.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.api.vr.VrRenderer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SetVrRenderer extends Lambda implements Function1 {
    final VrRenderer $renderer;

    SetVrRenderer(VrRenderer vrRenderer) {
        super(1);
        this.$renderer = vrRenderer;
    }

    public final void apply(VrApi vrApi) {
        // A null VrApi throws here.
        Intrinsics.checkNotNullParameter(vrApi, "it");
        vrApi.setVrRenderer(this.$renderer);
    }

    @Override
    public Object invoke(Object p1) {
        apply((VrApi) p1);
        return Unit.INSTANCE;
    }
}
