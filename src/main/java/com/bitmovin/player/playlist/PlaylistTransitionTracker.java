/*
 * Keeps the store's active source id in step with playback and emits a playlist transition event
 * when the active source changes. Two inputs feed the same path: the ExoPlayer listener registered
 * in the constructor, and external onSourceTransition calls. Both reach emitMediaItemChange, which
 * dispatches the new id to the store first. Then, only if the old id is known and differs, it
 * looks up both sources and emits the event. dispose removes the listener.
 */
package com.bitmovin.player.playlist;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.exoadapter.MediaItemKt;
import com.bitmovin.player.source2.ManagedSource;
import com.bitmovin.player.source2.SourceCollection;
import com.bitmovin.player.state.PlayerAction;
import com.bitmovin.player.state.PlayerStore;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistTransitionTracker implements SourceTransitionListener {
    private final PlayerStore store;
    private final ExoPlayerApi exoPlayer;
    private final PlayerEventDispatcher eventEmitter;
    private final SourceCollection sourceProvider;
    /**
     * Kept so that dispose can remove this exact listener instance.
     */
    private final Player.Listener playerListener;

    @Inject
    public PlaylistTransitionTracker(PlayerStore store, ExoPlayerApi exoPlayer, PlayerEventDispatcher eventEmitter, SourceCollection sourceProvider) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(exoPlayer, "exoPlayer");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        this.store = store;
        this.exoPlayer = exoPlayer;
        this.eventEmitter = eventEmitter;
        this.sourceProvider = sourceProvider;

        this.playerListener = new Player.Listener() {
            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                // The previous id is read from the store before emitMediaItemChange overwrites it;
                // a null media item gives a null new id, which is then ignored.
                handleTransition(PlaylistTransitionTracker.this,
                        (String) getStore(PlaylistTransitionTracker.this).getPlaybackState().getActiveSourceId().getValue(),
                        mediaItem != null ? MediaItemKt.getSourceId(mediaItem) : null);
            }
        };

        // Registering here means the tracker listens as soon as it is built.
        exoPlayer.addPlayerListener(this.playerListener);
    }

    // Accessor used by the player listener
    public static final PlayerStore getStore(PlaylistTransitionTracker tracker) {
        return tracker.store;
    }

    private final void emitMediaItemChange(String fromId, String toId) {
        // With a null target the store is left unchanged and no event is sent.
        if (toId == null) return;
        // The store is updated even when no event follows, such as for a first source with no
        // previous id.
        store.dispatch(new PlayerAction.SetActiveSourceId(toId));
        // Example: from "a" to "b" dispatches SetActiveSourceId("b") and then a transition from a
        // to b; from "a" to "a" only updates the store.
        if (fromId != null && !Intrinsics.areEqual(fromId, toId)) {
            emitPlaylistTransition(fromId, toId);
        }
    }

    private final void onMediaItemChanged(String previousId, String newId) {
        emitMediaItemChange(previousId, newId);
    }

    @Override
    public void dispose() {
        exoPlayer.removePlayerListener(playerListener);
    }

    // Accessor used by the player listener
    public static final void handleTransition(PlaylistTransitionTracker tracker, String previousId, String newId) {
        tracker.onMediaItemChanged(previousId, newId);
    }

    @Override
    public void onSourceTransition(ManagedSource from, ManagedSource to) {
        // The store's id takes precedence, and from is used only while the store holds none.
        String fromId = (String) store.getPlaybackState().getActiveSourceId().getValue();
        String toId = null;
        if (fromId == null) {
            fromId = from != null ? from.getId() : null;
        }
        if (to != null) {
            toId = to.getId();
        }
        emitMediaItemChange(fromId, toId);
    }

    /**
     * If either id is missing from the collection no event is sent, although the store has already
     * been updated.
     */
    private final void emitPlaylistTransition(String fromSourceId, String toSourceId) {
        ManagedSource from = sourceProvider.getSourceById(fromSourceId);
        if (from == null) return;

        ManagedSource to = sourceProvider.getSourceById(toSourceId);
        if (to == null) return;

        eventEmitter.emit(new PlayerEvent.PlaylistTransition(from, to));
    }
}
