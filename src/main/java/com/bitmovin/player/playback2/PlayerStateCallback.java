/*
 * Kotlin function-reference adapter that forwards cast PlayerState messages to
 * CastPlaybackTracker.onPlayerState on the bound tracker; the tracker passes a new one of these to
 * unsubscribe when disposed.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.event.PrivateCastEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class PlayerStateCallback extends FunctionReferenceImpl implements Function1 {
  public final void handleState(PrivateCastEvent.PlayerState state) {
    Intrinsics.checkNotNullParameter(state, "p0");
    CastPlaybackTracker.onPlayerState((CastPlaybackTracker)receiver, state);
  }

  @Override
  public Object invoke(Object state) {
      // The untyped entry point casts its argument, so anything other than a PlayerState fails
      // with ClassCastException.
      return invoke((PrivateCastEvent.PlayerState) state);
  }

  public Unit invoke(PrivateCastEvent.PlayerState state) {
    handleState(state);
    return Unit.INSTANCE;
  }

  PlayerStateCallback(Object receiver) {
    super(1, receiver, CastPlaybackTracker.class, "onPlayerState",
        "onPlayerState(Lcom/bitmovin/player/event/PrivateCastEvent$PlayerState;)V", 0);
  }
}
