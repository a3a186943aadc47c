/*
 * Suspends until the source state reducer's window information flow yields a non-null value, then
 * runs the given block once with it. awaitPlayerState is the public entry and delegates to the
 * private collector. That collector returns the suspended marker while waiting and Unit when it
 * finishes at once.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.playback2.WindowInformation;
import com.bitmovin.player.state.SourceStateReducer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class PlayerStateAwaiter {

    public static final Object awaitPlayerState(
            SourceStateReducer reducer,
            Function1 block,
            Continuation $completion
    ) {
        return collectFirstPlayerState(reducer, block, $completion);
    }

    // Hands only the first non-null window information to the block
    private static final Object collectFirstPlayerState(SourceStateReducer reducer, Function1<? super WindowInformation, Unit> block, Continuation<? super Unit> $completion) {
        // take(1) stops the upstream after the first value, so later window updates never reach
        // the block. If the flow ends without any non-null value, the block is never called.
        Object collect = FlowKt.take(
                FlowKt.filterNotNull(reducer.getWindowInformation().getFlow()),
                1
        ).collect(new FlowCollector() {
            @Override
            public Object emit(Object value, Continuation continuation) {
                WindowInformation windowInformation = (WindowInformation) value;
                Object invoke = block.invoke(windowInformation);
                // Passing the suspended marker back makes collection wait for a suspending block
                // to finish before the flow counts as done.
                if (invoke == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return invoke;
                }
                return Unit.INSTANCE;
            }
        }, $completion);

        return IntrinsicsKt.getCOROUTINE_SUSPENDED() == collect
                ? collect
                : Unit.INSTANCE;
    }
}
