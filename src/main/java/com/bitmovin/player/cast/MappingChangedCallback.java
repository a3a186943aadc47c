/*
 * Zero-argument callback that CastSourceTracker installs on its mapper. Each invocation calls
 * onMappingChanged on the bound tracker, which flushes a pending source update.
 */
package com.bitmovin.player.cast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class MappingChangedCallback extends FunctionReferenceImpl implements Function0 {
    MappingChangedCallback(Object receiver) {
        super(0, receiver, CastSourceTracker.class, "onMappingChanged", "onMappingChanged()V", 0);
    }

    public final void onMappingChanged() {
        ((CastSourceTracker) this.receiver).onMappingChanged();
    }

    @Override
    public Unit invoke() {
        onMappingChanged();
        return Unit.INSTANCE;
    }
}
