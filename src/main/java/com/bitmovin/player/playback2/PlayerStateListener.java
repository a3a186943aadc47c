/*
 * Kotlin function-reference adapter that the tracker subscribes with; it forwards each cast
 * PlayerState message to CastPlaybackTracker.onPlayerState on the bound tracker.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.event.PrivateCastEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class PlayerStateListener extends FunctionReferenceImpl implements Function1 {
  public final void handleState(PrivateCastEvent.PlayerState state) {
    Intrinsics.checkNotNullParameter(state, "p0");
    CastPlaybackTracker.onPlayerState((CastPlaybackTracker)receiver, state);
  }

  @Override
  public Object invoke(Object state) {
      return invoke((PrivateCastEvent.PlayerState) state);
  }

  public Unit invoke(PrivateCastEvent.PlayerState state) {
    handleState(state);
    return Unit.INSTANCE;
  }

  PlayerStateListener(Object receiver) {
    // Arity 1, the bound tracker as receiver, and the target's name and JVM signature describe the
    // referenced function to the Kotlin runtime.
    super(1, receiver, CastPlaybackTracker.class, "onPlayerState",
        "onPlayerState(Lcom/bitmovin/player/event/PrivateCastEvent$PlayerState;)V", 0);
  }
}
