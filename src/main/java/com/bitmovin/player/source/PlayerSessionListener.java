/*
 * Tracks which period of which source is active by reacting to ExoPlayer position discontinuities.
 * The constructor registers an analytics listener on the player at once and dispose removes it, so
 * an instance listens from construction until disposal. On each discontinuity the listener
 * resolves the new window's media item to a source id, converts the period uid to a TimelineEntry,
 * and dispatches SetActivePeriodId to the store.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.exoadapter.MediaItemKt;
import com.bitmovin.player.exoadapter.TimelineKt;
import com.bitmovin.player.source2.Disposable;
import com.bitmovin.player.source2.SourceCollection;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.state.SourceAction;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listens for player session events on the ExoPlayer
 *
 * @param store Used to dispatch source actions
 * @param exoPlayer Used to listen to player events
 */
public final class PlayerSessionListener implements Disposable {

    private final PlayerStore store;

    /**
     * Kept in a field so the same instance is passed to both add and remove; removing a different
     * instance would leave this one registered.
     */
    private final AnalyticsListener analyticsListener = new AnalyticsListener() {
        @SuppressWarnings("UNUSED_PARAMETER")
        @Override
        public void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition,
                                            Player.PositionInfo newPosition, int reason) {
            //Update the active period id everytime there is a position discontinuity
            Object periodId = newPosition.periodUid;
            // Without a period uid there is nothing to record, so the event is ignored.
            if (periodId != null) {
                Timeline timeline = eventTime.currentTimeline;
                // Looks up the window at the new media item index in the event's timeline; a null
                // window also skips the dispatch.
                Timeline.Window it = TimelineKt.getWindowAt(timeline, newPosition.mediaItemIndex);
                if (it != null) {
                    String sourceId = MediaItemKt.getSourceId(it.mediaItem);
                    // Example: a seek into the second item dispatches that item's source id paired
                    // with the entry built from its period uid.
                    TimelineEntry timelineEntry = TimelineEntry.Companion.fromUid(periodId);
                    store.dispatch(new SourceAction.SetActivePeriodId(sourceId, timelineEntry));
                }
            }
        }
    };

    @Inject
    public PlayerSessionListener(PlayerStore store, SourceCollection sourceProvider, ExoPlayerApi exoPlayer) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        Intrinsics.checkNotNullParameter(exoPlayer, "exoPlayer");
        this.store = store;
        this.sourceProvider = sourceProvider;
        this.exoPlayer = exoPlayer;
        // Registration happens here, so the listener is live as soon as injection creates the
        // object and stays so until dispose.
        exoPlayer.addAnalyticsListener(this.analyticsListener);
    }

    public final PlayerStore getStore() {
        return this.store;
    }

    private final SourceCollection sourceProvider;
    private final ExoPlayerApi exoPlayer;

    @Override
    public void dispose() {
        // Removes the instance added in the constructor; after this, discontinuities no longer
        // reach the store through it.
        this.exoPlayer.removeAnalyticsListener(this.analyticsListener);
    }

}
