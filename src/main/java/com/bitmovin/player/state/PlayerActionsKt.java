/*
 * Helper functions built around PlayerReducer. One group casts its read-only observable values to
 * mutable ones so reduce can write them, and another holds the playback transition table that
 * reduce consults for UpdatePlayback. There is also a suspending collector over the active source
 * id, plus play and pause helpers that dispatch an UpdatePlayback and emit player events. play and
 * pause read the playback state before they dispatch, so whether an event is emitted depends on
 * the state the call started from, not the state after the action.
 */
package com.bitmovin.player.state;

import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playback.PlaybackState;
import com.bitmovin.player.playback.PlaybackStatesKt;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.state.PlayerAction.UpdatePlayback;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.InlineMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class PlayerActionsKt {
    /**
     * Casts the observable value to a mutable value, so that it can be modified by the reducer.
     */
    public static final MutableValue toMutable(ObservableValue value) {
        // The cast succeeds only when the runtime object also implements MutableValue; any other
        // ObservableValue throws ClassCastException here.
        return asMutable(value);
    }

    private static final <T> MutableValue<T> asMutable(ObservableValue<T> value) {
        return (MutableValue) value;
    }

    /**
     * Returns whether the transition between the states is valid.
     *
     * @param newState State to change into.
     */
    public static final boolean canTransition(PlaybackState currentState, PlaybackState newState) {
        return isTransitionValid(currentState, newState);
    }

    /**
     * newState picks the case and currentState is checked against the allowed sources. For
     * example, Paused to Playing is rejected because Playing is reachable only from Play or
     * Stalled. Finished to Play is accepted. Initial is accepted from any state, and it is the
     * only state that accepts a move into itself.
     */
    private static final boolean isTransitionValid(PlaybackState currentState, PlaybackState newState) {
        switch (newState) {
            case Play:
                return currentState == PlaybackState.Initial || currentState == PlaybackState.Paused ||
                    currentState == PlaybackState.Finished;
            case Paused:
                return currentState == PlaybackState.Play || currentState == PlaybackState.Stalled ||
                    currentState == PlaybackState.Playing;
            case Initial:
                return true;
            case Playing:
                return currentState == PlaybackState.Play || currentState == PlaybackState.Stalled;
            case Stalled:
                return currentState == PlaybackState.Play || currentState == PlaybackState.Playing;
            case Finished:
                return currentState == PlaybackState.Play || currentState == PlaybackState.Playing;
            default:
                // Any PlaybackState constant without a case above throws instead of returning.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Collects the non-null active source IDs and runs the given block for each of them.
     *
     * @param block Operation to run with each active source ID.
     */
    public static final Object collectActiveSourceIds(PlayerReducer reducer, final Function2<? super String, ? super Continuation<? super Unit>, ?> block, Continuation<? super Unit> completion) {
        // Turns the reducer's active source id into a flow, skips null values, and calls block for
        // each remaining id in order. The result is the suspension marker while collecting is
        // suspended, and Unit once the flow completes.
        Object collect = FlowKt.filterNotNull(reducer.getActiveSourceId().asFlow()).collect(new FlowCollector() {
            @Override
            public Object emit(Object value, Continuation continuation) {
                String sourceId = (String) value;
                Function2 function = block;
                InlineMarker.mark(6);
                Object invoke = function.invoke(sourceId, continuation);
                InlineMarker.mark(7);
                // Handing back the suspension marker lets the collector resume this emission later
                // instead of treating it as finished.
                if (invoke == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return invoke;
                }
                return Unit.INSTANCE;
            }
        }, completion);
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }

    public static final void play(StateStore store, PlayerEventDispatcher eventEmitter, double currentTimeInSeconds) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        // The state is captured before the dispatch, because the dispatch may change it and the
        // event decision must use the previous value.
        boolean activeState = PlaybackStatesKt.isActiveState(
            ((PlayerReducer) store.requireState(Reflection.getOrCreateKotlinClass(PlayerReducer.class), null))
                .getPlayback().getValue()
        );
        // The dispatch happens in every case, and the reducer may reject it. The Play event
        // depends only on the earlier state, not on whether the transition was accepted.
        store.dispatch(new UpdatePlayback(PlaybackState.Play));
        if (!activeState) {
            eventEmitter.emit(new PlayerEvent.Play(currentTimeInSeconds));
        }
    }

    public static final void pause(StateStore store, PlayerEventDispatcher eventEmitter, double currentTimeInSeconds, boolean shouldEmitCastPaused) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        boolean activeState = PlaybackStatesKt.isActiveState(
            ((PlayerReducer) store.requireState(Reflection.getOrCreateKotlinClass(PlayerReducer.class), null))
                .getPlayback().getValue()
        );
        store.dispatch(new UpdatePlayback(PlaybackState.Paused));
        // Paused is emitted only when the earlier state was active. CastPaused is emitted only
        // together with Paused, after it, and never on its own.
        if (activeState) {
            eventEmitter.emit(new PlayerEvent.Paused(currentTimeInSeconds));
            if (shouldEmitCastPaused) {
                eventEmitter.emit(new PlayerEvent.CastPaused());
            }
        }
    }
}
