/*
 * Bound reference to VrRendererBinder.updateVrRenderer with arity 2, installed as the renderer
 * holder's change listener. Invoke casts the old and new renderers and forwards them to the
 * binder.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrRenderer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class RendererUpdateHandler extends FunctionReferenceImpl implements Function2 {
    RendererUpdateHandler(Object obj) {
        super(2, obj, VrRendererBinder.class, "updateVrRenderer", "updateVrRenderer(Lcom/bitmovin/player/api/vr/VrRenderer;Lcom/bitmovin/player/api/vr/VrRenderer;)V", 0);
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        onRendererChanged((VrRenderer) p0, (VrRenderer) p1);
        return Unit.INSTANCE;
    }

    /**
     * Either renderer may be null; nothing is checked here, because updateRenderer handles null
     * for both.
     */
    public final void onRendererChanged(VrRenderer p0, VrRenderer p1) {
        VrRendererBinder.updateVrRenderer((VrRendererBinder) this.receiver, p0, p1);
    }
}
