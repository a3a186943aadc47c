/*
 * Builds two playlist-level objects through a static companion. One is a PlayerReducer seeded with
 * the playlist's source ids, the first id and the preload flag. The other is the PlaybackControls
 * result that links a PlaybackController to a LatencySynchronizer. PlaylistServiceProvider and
 * OrchestratorProvider call these methods.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.ads.PlayerFactory;
import com.bitmovin.player.source2.ManagedSource;
import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.source2.PlaybackController;
import com.bitmovin.player.state.ObservableState;
import com.bitmovin.player.state.PlayerReducer;
import com.bitmovin.player.playback2.LatencySynchronizer;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PlaylistModule {
   public static final PlaylistModule.Companion companion = new PlaylistModule.Companion(null);

   public static final class Companion {
      private Companion() {
      }

      public final PlayerReducer providePlaylistService(PlayerConfig playerConfig, PlaylistConfig playlistConfig) {
         // Ids are collected in the order toSourceList yields the sources.
         Iterable sources = PlayerFactory.toSourceList(playlistConfig);
         // The argument only sets the initial capacity: the real size when sources is a
         // Collection, otherwise 10.
         ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sources, 10));
         Iterator iterator = sources.iterator();

         while(iterator.hasNext()) {
            ids.add(((ManagedSource)iterator.next()).getId());
         }

         ObservableState sourceIds = new ObservableState(ids);
         // CollectionsKt.first throws NoSuchElementException on an empty list, so a playlist with
         // no sources fails here. For ids [a, b, c], sourceIds holds all three and firstSourceId
         // holds a.
         ObservableState firstSourceId = new ObservableState(CollectionsKt.first(ids));
         // The preload flag is read from the player config's adaptation config and boxed for
         // ObservableState.
         ObservableState preload = new ObservableState(Boolean.valueOf(playerConfig.getAdaptationConfig().getPreload()));
         // 12 leaves the third and fourth arguments at their defaults
         return new PlayerReducer(sourceIds, firstSourceId, null, null, preload, 12, null);
      }

      public final PlaybackControls provideOrchestrator(PlaybackController playbackService, LatencySynchronizer timeService) {
         // Returns the very object it was given. Every call adds one more listener registration on
         // the synchronizer.
         timeService.addEventListener(playbackService);
         return playbackService;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
