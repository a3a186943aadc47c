/*
 * Turns Cast session lifecycle callbacks into player store updates and player events. Starting
 * sets the remote connection to Connecting and reports the device name. Started hands the session,
 * emitter, messaging service and store to CastSessionEvents.startCastSession. Ending sets
 * Disconnecting, and ended sets Disconnected and emits CastStopped.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.data.CastPayload;
import com.bitmovin.player.connection.ConnectionState;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.events.SealedEvent;
import com.bitmovin.player.source2.CastSessionEvents;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.state.SettingsAction;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class CastSessionListener2 extends CastSessionListener {

  private final PlayerStore store;

  private final PlayerEventDispatcher eventEmitter;

  private final CastMessagingService castMessagingService;

  @Inject
  public CastSessionListener2(PlayerStore store, PlayerEventDispatcher eventEmitter, CastMessagingService castMessagingService) {
    // Null dependencies fail here with the parameter name, before any field is set.
    Intrinsics.checkNotNullParameter(store, "store");
    Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
    Intrinsics.checkNotNullParameter(castMessagingService, "castMessagingService");

    this.store = store;
    this.eventEmitter = eventEmitter;
    this.castMessagingService = castMessagingService;
  }

  @Override
  public void handleSessionEnded(CastSession castSession, int error) {
    Intrinsics.checkNotNullParameter(castSession, "castSession");

    store.dispatch(new SettingsAction.SetRemoteConnection(ConnectionState.Disconnected));
    eventEmitter.emit(new PlayerEvent.CastStopped());
  }

  @Override
  public void handleSessionEnding(CastSession castSession) {
    Intrinsics.checkNotNullParameter(castSession, "castSession");

    store.dispatch(new SettingsAction.SetRemoteConnection(ConnectionState.Disconnecting));
    // Only a private NoEvent is emitted while disconnecting. No public cast event accompanies this
    // state.
    eventEmitter.emitPrivate(SealedEvent.NoEvent.INSTANCE);
  }

  /**
   * This override carries no annotation. The cast to CastSession runs before the null checks, so a
   * Session of another type throws ClassCastException.
   */
  public void onSessionStarted(Session session, String sessionId) {
    CastSession castSession = (CastSession) session;
    Intrinsics.checkNotNullParameter(castSession, "castSession");
    Intrinsics.checkNotNullParameter(sessionId, "sessionId");

    CastSessionEvents.startCastSession(castSession, eventEmitter, castMessagingService, store);
  }

  @Override
  public void handleSessionStarting(CastSession castSession) {
    Intrinsics.checkNotNullParameter(castSession, "castSession");

    store.dispatch(new SettingsAction.SetRemoteConnection(ConnectionState.Connecting));
    CastDevice castDevice = castSession.getCastDevice();
    // The payload's first value is fixed at 0.0. The device name is null when the session reports
    // no device.
    eventEmitter.emit(new PlayerEvent.CastWaitingForDevice(new CastPayload(
        0.0D,
        castDevice == null ? null : castDevice.getFriendlyName())
    ));
  }
}
