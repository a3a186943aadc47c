/*
 * Final, injectable emitter that adds nothing to MainEventEmitter beyond being constructible with
 * the handler it passes up.
 */
package com.bitmovin.player.events;

import android.os.Handler;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultEventEmitter extends MainEventEmitter {

    @Inject
    public DefaultEventEmitter(Handler mainHandler) {
        super(mainHandler);
        Intrinsics.checkNotNullParameter(mainHandler, "mainHandler");
    }

}
