/*
 * Holds lists of event types, a logger created on first use, and helpers that name events and
 * check URLs. One fixed list of Kotlin classes holds five fullscreen and picture-in-picture player
 * events, and a longer list holds the general player and source events. The getters return the
 * same list instances every time. toEventName turns an event into a callback-style name: it
 * compares the event's runtime class against four special cases, and otherwise uses "on" plus the
 * class's simple name. The logger is built through LoggerInitializer only when getLogger is first
 * called.
 */
package com.bitmovin.player.web;

import android.webkit.URLUtil;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.slf4j.Logger;

public final class EventUtils {
   /**
    * Kotlin's lazy with no mode argument is synchronized, so LoggerInitializer runs at most once,
    * even when the first calls arrive at the same time.
    */
   private static final Lazy logger$delegate = LazyKt.lazy(LoggerInitializer.INSTANCE);
   /**
    * Built once when the class loads. None of these five classes appears in eventTypes, so a
    * caller that joins both lists gets no duplicates.
    */
   private static final List playerEventTypes = CollectionsKt.listOf(new KClass[]{
         Reflection.getOrCreateKotlinClass(PlayerEvent.FullscreenEnabled.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.FullscreenDisabled.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.PictureInPictureAvailabilityChanged.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.FullscreenEnter.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.FullscreenExit.class)});
   /**
    * Mixes PlayerEvent and SourceEvent classes as KClass values, the same form
    * ViewVisibilityController passes to Player.on. Four entries (PlayerEvent.Error,
    * SourceEvent.Error, SourceEvent.Load and SourceEvent.Loaded) get special names in toEventName.
    */
   private static final List eventTypes = CollectionsKt.listOf(new KClass[]{
         Reflection.getOrCreateKotlinClass(PlayerEvent.Play.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.Paused.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.StallStarted.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.StallEnded.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.PlaybackFinished.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.Seek.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.Seeked.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.TimeChanged.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.CastStart.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.CastTimeUpdated.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.CastAvailable.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.CastPaused.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.CastPlaying.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.CastPlaybackFinished.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.Error.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.Error.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.CueEnter.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.CueExit.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.Load.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.Loaded.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.Unloaded.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.TimeShifted.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.TimeShift.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.DvrWindowExceeded.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.Muted.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.Unmuted.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.SubtitleAdded.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.SubtitleChanged.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.SubtitleRemoved.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.AdStarted.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.AudioAdded.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.AdSkipped.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.AdError.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.AdFinished.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.AdClicked.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.AdScheduled.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.VideoDownloadQualityChanged.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.VideoPlaybackQualityChanged.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.VideoQualityChanged.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.VideoQualityAdded.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.VideoQualityRemoved.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.AudioQualityChanged.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.AudioDownloadQualityChanged.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.AudioPlaybackQualityChanged.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.AudioChanged.class),
         Reflection.getOrCreateKotlinClass(SourceEvent.AudioRemoved.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.VrStereoChanged.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.VrViewingDirectionChanged.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.VrViewingDirectionChange.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.Ready.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.Playing.class),
         Reflection.getOrCreateKotlinClass(PlayerEvent.PlaylistTransition.class)});

   /**
    * Returns the shared list itself, not a copy, so every caller sees the same instance.
    */
   public static final List getEventTypes() {
      return eventTypes;
   }

   public static final List getPlayerEventTypes() {
      return playerEventTypes;
   }

   public static final Logger getLogger() {
      return getLazyLogger();
   }

   /**
    * getValue runs the initializer on first use and returns the cached Logger after that. The cast
    * is needed because the Lazy field is raw.
    */
   private static final Logger getLazyLogger() {
      Lazy loggerLazy = logger$delegate;
      return (Logger)loggerLazy.getValue();
   }

   public static final String getEventName(Event event) {
      return toEventName(event);
   }

   /**
    * A labeled block lets each match set the name and break out. The comparisons test for the
    * exact class, so a subclass of a special-cased event falls through to the generic name.
    * Example: for PlayerEvent.Paused all four checks fail and the result is "onPaused".
    * SourceEvent.Error gives "onSourceError" rather than "onError", which keeps it apart from
    * PlayerEvent.Error, whose simple name is also Error.
    */
   private static final String toEventName(Event event) {
      String eventName;
      resolve: {
         KClass eventClass = Reflection.getOrCreateKotlinClass(event.getClass());
         KClass namedClass = Reflection.getOrCreateKotlinClass(PlayerEvent.Error.class);
         if (Intrinsics.areEqual(eventClass, namedClass)) {
            eventName = "onPlayerError";
            break resolve;
         }

         eventClass = Reflection.getOrCreateKotlinClass(event.getClass());
         namedClass = Reflection.getOrCreateKotlinClass(SourceEvent.Error.class);
         if (Intrinsics.areEqual(eventClass, namedClass)) {
            eventName = "onSourceError";
            break resolve;
         }

         eventClass = Reflection.getOrCreateKotlinClass(event.getClass());
         namedClass = Reflection.getOrCreateKotlinClass(SourceEvent.Load.class);
         if (Intrinsics.areEqual(eventClass, namedClass)) {
            eventName = "onSourceLoad";
            break resolve;
         }

         eventClass = Reflection.getOrCreateKotlinClass(event.getClass());
         namedClass = Reflection.getOrCreateKotlinClass(SourceEvent.Loaded.class);
         if (Intrinsics.areEqual(eventClass, namedClass)) {
            eventName = "onSourceLoaded";
            break resolve;
         }

         // getSimpleName can return null, for example for anonymous classes. checkNotNull then
         // throws instead of letting stringPlus produce "onnull".
         String simpleName = Reflection.getOrCreateKotlinClass(event.getClass()).getSimpleName();
         Intrinsics.checkNotNull(simpleName);
         eventName = Intrinsics.stringPlus("on", simpleName);
      }

      return eventName;
   }

   /**
    * URLUtil.isValidUrl returns false for null or empty input and otherwise checks only that the
    * string starts with one of the schemes it knows; it never opens the URL.
    */
   public static final boolean isValidUrl(String url) {
      return URLUtil.isValidUrl(url);
   }
}
