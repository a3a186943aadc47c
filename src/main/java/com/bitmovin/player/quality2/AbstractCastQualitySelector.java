/*
 * Keeps the list of qualities reported by a cast receiver together with the selected quality, and
 * clears both when casting stops or the source unloads. Cast messaging delivers player-state and
 * source-loaded events, and both can send the session id back through the messaging service.
 * Player state sends it only on the first ready state after a reset, while source-loaded sends it
 * every time. updateQualities merges an incoming quality array into the list by id, relabels new
 * entries via createLabeledQuality, and emits a Ready event only when the list changed. The
 * constructor does not attach listeners: registerListeners attaches them and dispose detaches
 * them.
 */
package com.bitmovin.player.quality2;

import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.events.MediaEvent;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.events.TypedEventListener;
import com.bitmovin.player.util.AudioLabeler;
import com.bitmovin.player.util.TimeUtils;
import com.bitmovin.player.source2.Disposable;
import com.bitmovin.player.source2.SourceCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractCastQualitySelector implements Disposable {
   protected PlayerState castPlayerState;
   /**
    * Set by the first ready player state and cleared by reset, so the session id goes out once per
    * reset cycle from the player-state path.
    */
   protected boolean castReady;
   protected Quality selectedQuality;
   protected List qualities;
   private final EventListener<PlayerEvent.CastStopped> castStoppedListener = stopped -> reset();
   protected CastMessagingService eventBus;
   protected PlayerEventDispatcher emitter;
   private final TypedEventListener<MediaEvent.SourceLoadedEvent> castStateListener = new TypedEventListener<MediaEvent.SourceLoadedEvent>() {
      @Override
      public void onEvent(MediaEvent.SourceLoadedEvent event) {
         // Unlike the player-state path, this sends the session id on every source-loaded event,
         // whether or not the cast player is ready.
         eventBus.sendMessage(sessionId);
      }
   };
   private final EventListener<SourceEvent.Unloaded> unloadedListener = unloaded -> reset();
   protected SourceCollection sourceProvider;
   private final TypedEventListener<PrivateCastEvent.PlayerState> playerStateListener = new TypedEventListener<PrivateCastEvent.PlayerState>() {
      @Override
      public void onEvent(PrivateCastEvent.PlayerState event) {
         PlayerState playerState = event.getPlayerState();

         // A null player state is ignored, so castPlayerState keeps its previous value.
         if (playerState != null) {
            castPlayerState = playerState;

            // Only the first ready state of the cast player triggers this
            if (!castReady && playerState.isReady()) {
               castReady = true;
               eventBus.sendMessage(sessionId);
            }
         }
      }
   };
   private final String sessionId;
   private final Quality defaultQuality;

   public AbstractCastQualitySelector(String sessionId, Quality defaultQuality, CastMessagingService eventBus, PlayerEventDispatcher emitter, SourceCollection sourceProvider) {
      Intrinsics.checkNotNull(sessionId);
      Intrinsics.checkNotNull(defaultQuality);
      this.eventBus = eventBus;
      this.emitter = emitter;
      this.sourceProvider = sourceProvider;
      this.sessionId = sessionId;
      this.defaultQuality = defaultQuality;
      // The list must exist before reset runs, because reset clears it.
      this.qualities = new ArrayList<>();
      this.reset();
   }


   protected void registerListeners() {
      this.eventBus.subscribeTo(PrivateCastEvent.PlayerState.class, this.playerStateListener);
      this.eventBus.subscribeTo(MediaEvent.SourceLoadedEvent.class, this.castStateListener);
      this.emitter.on(PlayerEvent.CastStopped.class, this.castStoppedListener);
      this.emitter.on(SourceEvent.Unloaded.class, this.unloadedListener);
   }


   @Override
   public void dispose() {
      this.eventBus.unsubscribe(this.playerStateListener);
      this.eventBus.unsubscribe(this.castStateListener);
      this.emitter.off(this.castStoppedListener);
      this.emitter.off(this.unloadedListener);
   }

   /**
    * Returns to the default selection and clears castReady, so the next ready state from the cast
    * player sends the session id again.
    */
   protected void reset() {
      this.qualities.clear();
      this.selectedQuality = this.defaultQuality;
      this.castReady = false;
      this.castPlayerState = null;
   }

   /**
    * Merges by id: with the list holding {a, b} and incoming [b, c], b is found and dropped from
    * the stale copy, c is added, then a is removed and c appended before Ready is emitted. With
    * incoming [a, b] nothing is added or left stale, so no event fires. Newly added entries may be
    * replaced in the caller's array by their labeled copies.
    */
   protected void updateQualities(Quality[] incomingQualities) {

      // Qualities left in this list after the loop are no longer offered
      ArrayList staleQualities = new ArrayList<Quality>(this.qualities);
      List addedQualities = new ArrayList<Quality>();

      int index = 0;

      while (index < incomingQualities.length) {
         // Null entries are skipped, and removeMatchingQuality both tests whether the id is
         // already known and takes it off the stale list.
         if (incomingQualities[index] != null && !removeMatchingQuality((List) staleQualities, incomingQualities[index])) {

            Source source = this.sourceProvider.getLastSource();
            String label = AudioLabeler.labelFor(source != null ? source.getConfig() : null, incomingQualities[index]);
            // A labeled copy from the subclass replaces the entry only when the label computed
            // from the last source's config differs from the one it carries.
            if (!label.equals(incomingQualities[index].getLabel())) {
               incomingQualities[index] = this.createLabeledQuality(incomingQualities[index], label);
            }

            addedQualities.add(incomingQualities[index]);
         }

         ++index;
      }

      if (addedQualities.size() != 0 || staleQualities.size() != 0) {
         Iterator iterator = staleQualities.iterator();

         while (iterator.hasNext()) {
            Quality stale = (Quality) iterator.next();
            // Removal uses the list's equals lookup on the stale Quality objects taken from this
            // same list.
            this.qualities.remove(stale);
         }

         for (Quality added : (List<Quality>) addedQualities) {
            this.qualities.add(added);
         }

         this.emitter.emit(new PlayerEvent.Ready());
      }
   }

   /**
    * The id "auto" maps to the default quality; any other id is a linear search by id that returns
    * null when nothing matches.
    */
   protected Quality findQualityById(String targetId) {
      if (TimeUtils.isEqual(targetId, "auto")) {
         return this.defaultQuality;
      } else {
         Iterator iterator = qualities.iterator();

         Quality quality;
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            quality = (Quality) iterator.next();
         } while (!TimeUtils.isEqual(quality.getId(), targetId));

         return quality;

      }

   }

   protected abstract Quality createLabeledQuality(Quality quality, String label);


   /**
    * Removes only the first element whose id equals the target's id and reports whether one was
    * found; the list is modified in place.
    */
   protected static <T extends Quality> boolean removeMatchingQuality(List<T> qualities, T targetQuality) {

      Iterator<T> iterator = qualities.iterator();

      while (iterator.hasNext()) {
         if (TimeUtils.isEqual(targetQuality.getId(), iterator.next().getId())) {
            iterator.remove();
            return true;
         }
      }

      return false;
   }
}
