/*
 * Mirrors the local ExoPlayer's playWhenReady flag and playback state into the PlayerStore's
 * playback value, and emits Play, Paused and Ready events. The constructor attaches a listener and
 * syncs once from the player's current values; after that, each callback re-runs the same
 * handlers. Callbacks change nothing once dispose has run, or while a remote connection is
 * connecting or connected.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.connection.ConnectionStateUtilsKt;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.playback.PlaybackEvent;
import com.bitmovin.player.playback.PlaybackState;
import com.bitmovin.player.playback.PlaybackStatesKt;
import com.bitmovin.player.playback2.PlaybackPositionSource;
import com.bitmovin.player.state.PlayerAction;
import com.bitmovin.player.state.PlayerStore;
import com.google.android.exoplayer2.Player;

import java.util.Objects;

import javax.inject.Inject;

public final class PlaybackStateSync implements Disposable {
    private boolean disposed;
    /**
     * Set on the first ready state and never reset, so Ready is emitted at most once per instance.
     */
    private boolean readyFired;
    private final PlayerStore store;
    private final PlayerEventDispatcher eventEmitter;
    private final ExoPlayerApi exoPlayer;
    private final PlaybackPositionSource playbackTimeService;
    private final Player.Listener playerListener = new Player.Listener() {

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // The remote-connection check runs on every callback, so local callbacks are dropped
            // for as long as a Cast connection is being set up or is active.
            if (disposed || ConnectionStateUtilsKt.isConnectingOrConnected(
                    store.getPlayerState().getRemoteConnection().getValue()
            )) {
                return;
            }
            // reason 1 is a user request
            if (reason != 1) {
                dispatchPlayWhenReady(playWhenReady, exoPlayer.getPlaybackState());
            }
            // Passes the current playback state, which is matched against the buffering, ready
            // and ended codes.
            dispatchPlaybackState(exoPlayer.getPlaybackState());
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (disposed || ConnectionStateUtilsKt.isConnectingOrConnected(
                    store.getPlayerState().getRemoteConnection().getValue()
            )) {
                return;
            }
            // The playhead mode is captured before dispatching, so the check below can tell
            // whether handling the ready state changed it; if it did not, reaching ready clears
            // the mode to None, ending any Seek or TimeShift mode.
            PlaybackEvent currentState = getCurrentState();
            dispatchPlaybackState(playbackState);
            if (playbackState == 3 && Objects.equals(getCurrentState(), currentState)) {
                store.dispatch(new PlayerAction.SetPlayheadMode(PlaybackEvent.None.INSTANCE));
            }
        }
    };

    @Inject
    public PlaybackStateSync(
            PlayerStore store,
            PlayerEventDispatcher eventEmitter,
            ExoPlayerApi exoPlayer,
            PlaybackPositionSource playbackTimeService) {
        this.store = store;
        this.eventEmitter = eventEmitter;
        this.exoPlayer = exoPlayer;
        this.playbackTimeService = playbackTimeService;

        // The listener is attached before the initial sync, so later changes are not lost; the
        // sync reads the current playWhenReady and playback state.
        exoPlayer.addPlayerListener(playerListener);
        handlePlayWhenReady(exoPlayer.getPlayWhenReady(), exoPlayer.getPlaybackState());
        handlePlaybackState(exoPlayer.getPlaybackState());
    }

    private PlaybackEvent getCurrentState() {
        return store.getPlaybackState().getPlayheadMode().getValue();
    }

    @Override
    public void dispose() {
        // Besides removing the listener, the flag makes any callback that still runs after dispose
        // return at once.
        disposed = true;
        exoPlayer.removePlayerListener(playerListener);
    }

    private PlaybackState getPlayerState() {
        return store.getPlaybackState().getPlayback().getValue();
    }

    private void dispatchPlaybackState(int playbackState) {
        handlePlaybackState(playbackState);
    }

    private void dispatchPlayWhenReady(boolean playWhenReady, int playbackState) {
        handlePlayWhenReady(playWhenReady, playbackState);
    }

    /**
     * wasActive is read before any dispatch, so Play and Paused events fire only on a change of
     * activity. With playWhenReady true, an inactive state emits Play, and playback state 3 adds
     * Playing at once, while state 2 leaves only Play. With false, Paused is stored every time,
     * but the event is emitted only if the state was active.
     */
    private void handlePlayWhenReady(boolean playWhenReady, int playbackState) {
        boolean wasActive = PlaybackStatesKt.isActiveState(getPlayerState());
        if (playWhenReady) {
            store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState.Play));
            if (!wasActive) {
                eventEmitter.emit(new PlayerEvent.Play(playbackTimeService.getCurrentTime()));
            }
            if (playbackState == 3) {
                store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState.Playing));
            }
        } else {
            store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState.Paused));
            if (wasActive) {
                eventEmitter.emit(new PlayerEvent.Paused(playbackTimeService.getCurrentTime()));
            }
        }
    }

    // playback states: 2 = buffering, 3 = ready, 4 = ended
    private void handlePlaybackState(int playbackState) {
        // Only state 4 sets Finished, and state 3 sets Playing only if the state was already
        // active. State 2 sets Stalled only when the playhead mode is internal, so buffering
        // caused by an externally started seek or time shift leaves the playback value as it was.
        // State 1 (idle) changes nothing.
        boolean wasActive = PlaybackStatesKt.isActiveState(getPlayerState());
        if (playbackState != 2) {
            if (playbackState != 3) {
                if (playbackState == 4) {
                    store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState.Finished));
                }
            } else {
                if (!readyFired) {
                    readyFired = true;
                    eventEmitter.emit(new PlayerEvent.Ready());
                }
                if (wasActive) {
                    store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState.Playing));
                }
            }
        } else if (InternalStateChecker.isInternal(getCurrentState()) && wasActive) {
            store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState.Stalled));
        }
    }
}
