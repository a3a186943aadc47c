/*
 * Tracks the qualities of one ExoPlayer track type and turns user selections into track selector
 * overrides. Analytics track changes and playlist transitions rebuild the quality list from the
 * active selection's track group. Downstream load formats go to onQualityUpdated, and decoder
 * input formats of the current window go through onFormatChanged to onQualitySelected.
 * selectQualityById writes an override, or passes the existing one to TimeUtils.applyOverride for
 * "auto", and reports the change through onActiveQualityChanged. Subclasses supply conversion,
 * labeling, filtering and the callbacks; registerListeners attaches the listeners, dispose
 * detaches them, and the disposed flag then silences callbacks.
 */
package com.bitmovin.player.quality2;

import android.os.Handler;
import android.util.Pair;

import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.factory.BitmovinTrackSelection;
import com.bitmovin.player.factory.BitmovinTrackSelector;
import com.bitmovin.player.util.AudioLabeler;
import com.bitmovin.player.util.TimeUtils;
import com.bitmovin.player.source2.Disposable;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.source2.SourceCollection;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractQualitySelector implements Disposable {
   protected SourceCollection sourceProvider;
   protected DeficiencyReporting configProvider;
   protected PlayerEnvironment sourceSet;
   protected ExoPlayerApi trackInfo;
   protected BitmovinTrackSelector trackSelector;

   /**
    * Replaced with a new list by updateQualities rather than mutated, and cleared by reset.
    */
   protected List<Quality> qualities;
   /**
    * Last format reported by downstream load events, compared against each new one so that repeats
    * are ignored.
    */
   protected Format downstreamFormat;
   /**
    * Last decoder input format seen by onFormatChanged, used the same way to drop repeats.
    */
   protected Format currentFormat;
   /**
    * The quality requested through selectQualityById; it starts as the default and changes only
    * through updateCurrentQuality.
    */
   protected Quality currentQuality;
   /**
    * The quality built from the latest decoder input format; reset sets it to null.
    */
   protected Quality selectedQuality;
   protected TrackGroup trackGroup;
   private boolean disposed;
   /**
    * Returns the index of a different format in the group to use instead of index to, or -1 when
    * no redirect applies. Example: group ids [v1, v2], to = 0, v1 is in qualities and
    * resolveLabel("v1") gives "v2", so the result is 1; if "v2" is not in the group,
    * findFormatIndex yields -1.
    */
   protected BitmovinTrackSelection.QualityListener overrideResolver = new BitmovinTrackSelection.QualityListener() {
      @Override
      public int findReplacementIndex(TrackGroup group, int from, int to) {
         if (disposed) return -1;
         if (!isEnabled()) return -1;
         Format format = group.getFormat(to);
         Quality quality = findQualityById(format.id);
         if (quality == null) {
            return -1;
         } else {
            // Redirect to another format of the group when the id resolves to a different one
            String replacementId = resolveLabel(format.id);
            if (replacementId != null && !replacementId.equals(format.id)) {
               return AbstractQualitySelector.findFormatIndex(group, replacementId);
            } else {
               return -1;
            }
         }
      }
   };
   private final MediaSourceEventListener downstreamListener;
   private final EventListener<PlayerEvent.PlaylistTransition> playlistListener;
   /**
    * Used by the playlist listener to post onFormatChanged instead of calling it inline.
    */
   private Handler handler;
   private final AnalyticsListener analyticsListener;
   /**
    * ExoPlayer track type constant; the analytics listener treats 2 as video and 1 as audio.
    */
   private final int trackType;
   private final Quality defaultQuality;
   protected PlayerEventDispatcher eventEmitter;

   public AbstractQualitySelector(
      int trackType,
      Quality defaultQuality,
      PlayerEventDispatcher eventEmitter,
      SourceCollection sourceProvider,
      DeficiencyReporting configProvider,
      PlayerEnvironment sourceSet,
      ExoPlayerApi trackInfo,
      BitmovinTrackSelector trackSelector,
      ExoTrackSelection.Factory trackSelectionFactory,
      Handler handler
   ) {
      this.disposed = false;
      // Only events for this selector's trackType reach updateDownstreamFormat, and none after
      // dispose.
      this.downstreamListener = new MediaSourceEventListener() {
         @Override
         public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            if (!disposed) {
               if (mediaLoadData.trackType == trackType) {
                  updateDownstreamFormat(mediaLoadData.trackFormat);
               }
            }
         }
      };
      // When the current selections hold no selection with a supported sample type, the transition
      // is ignored; otherwise the track group is refreshed and the default format is posted to
      // onFormatChanged.
      this.playlistListener = it -> {
         TrackSelectionArray trackSelections = this.trackInfo.getCurrentTrackSelections();
         TrackSelection selection = findSelectionForType(trackSelections);
         if (selection == null) {
            return;
         } else {
            updateTrackGroup(trackSelections);
            Format format = getDefaultFormat();
            Handler postHandler = this.handler;
            Runnable task = () -> onFormatChanged(format);
            postHandler.post(task);
         }
      };
      this.analyticsListener = new AnalyticsListener() {
         @Override
         public void onTracksChanged(EventTime eventTime, TrackGroupArray groups, TrackSelectionArray trackSelections) {
            // No disposed check is needed here, because updateTrackGroup returns early once
            // disposed.
            updateTrackGroup(trackSelections);
         }

         @Override
         public void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
            // 2 is ExoPlayer's video track type, so only a video selector reacts to video decoder
            // input changes.
            if (trackType == 2 && !disposed) {
               onAnalyticsFormatChanged(eventTime, format);
            }
         }

         @Override
         public void onAudioInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
            // 1 is ExoPlayer's audio track type.
            if (trackType == 1 && !disposed) {
               onAnalyticsFormatChanged(eventTime, format);
            }

         }
      };
      Intrinsics.checkNotNull(defaultQuality);
      Intrinsics.checkNotNull(trackInfo);
      Intrinsics.checkNotNull(trackSelector);
      Intrinsics.checkNotNull(trackSelectionFactory);
      this.trackType = trackType;
      this.defaultQuality = defaultQuality;
      this.eventEmitter = eventEmitter;
      this.sourceProvider = sourceProvider;
      this.configProvider = configProvider;
      this.sourceSet = sourceSet;
      this.trackInfo = trackInfo;
      this.trackSelector = trackSelector;
      this.handler = handler;
      // The list must exist before reset, which clears it. onInitialized then runs inside this
      // constructor, before any subclass field initializers or constructor body, so overrides
      // cannot rely on subclass fields.
      this.qualities = new ArrayList();
      this.reset();
      this.onInitialized();
   }

   protected void onInitialized() {
   }

   /**
    * The field is set before the callback, so the subclass already sees the new selectedQuality.
    */
   private void applyQualityChange(Quality oldQuality, Quality newQuality) {
      this.selectedQuality = newQuality;
      this.onQualitySelected(oldQuality, newQuality);
   }

   /**
    * Both qualities are looked up by id in the current list, so either can be null when the format
    * is null, or when its id is not in the list, for example after a rebuild.
    */
   private void updateDownstreamFormat(Format targetFormat) {
      if (TimeUtils.isEqual(targetFormat, downstreamFormat)) {
         return;
      }
      Quality newQuality;
      if (targetFormat == null) {
         newQuality = null;
      } else {
         newQuality = findQualityById(targetFormat.id);
      }

      Quality oldQuality = downstreamFormat != null ? findQualityById(downstreamFormat.id) : null;
      this.downstreamFormat = targetFormat;
      this.onQualityUpdated(oldQuality, newQuality);
   }

   protected static String generateId() {
      return UUID.randomUUID().toString();
   }

   /**
    * Restores the request to the default quality, forgets all formats and the track group, and
    * empties the list.
    */
   protected void reset() {
      this.downstreamFormat = null;
      this.currentFormat = null;
      this.trackGroup = null;
      this.currentQuality = this.defaultQuality;
      this.selectedQuality = null;
      this.qualities.clear();
   }

   /**
    * Returns without change for a null id, when no mapped track info exists yet, for an unknown
    * id, for the id already current, or when no group of this renderer holds the id.
    */
   protected void selectQualityById(String qualityId) {
      if (qualityId == null) return;

      int rendererIndex = indexOfTrackType(trackInfo, trackType);
      MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
      if (mappedTrackInfo == null) return;

      TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);

      // Unlike the id comparison below, "auto" is matched case-insensitively; the renderer's
      // current override, normalized by TimeUtils, is handed to applyOverride when present,
      // otherwise the parameters are set unchanged.
      if (qualityId.equalsIgnoreCase("auto")) {
         DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
         DefaultTrackSelector.ParametersBuilder builder = parameters.buildUpon();
         DefaultTrackSelector.SelectionOverride override = TimeUtils.normalizeOverride(parameters.getSelectionOverride(rendererIndex, trackGroups), trackGroups);
         DefaultTrackSelector.ParametersBuilder updatedBuilder;
         if (override != null) {
            updatedBuilder = TimeUtils.applyOverride(builder, trackGroups, rendererIndex, override);
         } else {
            updatedBuilder = builder;
         }

         trackSelector.setParameters(updatedBuilder);
         updateCurrentQuality(defaultQuality);
      } else {
         Quality quality = findQualityById(qualityId);

         if (quality == null) return;

         if (currentQuality != null) {
            String currentId = currentQuality.getId();
            String newId = quality.getId();
            // Reselecting the current quality neither rewrites the override nor fires
            // onActiveQualityChanged.
            if (newId.equals(currentId)) return;
         }

         Pair indices = findGroupAndTrack(trackGroups, qualityId);

         if (indices == null) return;

         DefaultTrackSelector.ParametersBuilder overrideBuilder = trackSelector.buildUponParameters();
         // Pins a single track: an id found at track 3 of group 1 yields the override (1, 3) for
         // this renderer.
         overrideBuilder.setSelectionOverride(rendererIndex, trackGroups, new DefaultTrackSelector.SelectionOverride((Integer) indices.first, (Integer) indices.second));
         trackSelector.setParameters(overrideBuilder);
         updateCurrentQuality(quality);
      }

   }

   @Override
   public void dispose() {
      // Listeners are detached before reset, and disposed is set last so that callbacks already
      // running see a consistent state.
      this.trackInfo.removeMediaSourceEventListener(this.downstreamListener);
      this.trackInfo.removeAnalyticsListener(this.analyticsListener);
      this.eventEmitter.off(this.playlistListener);
      this.reset();
      this.disposed = true;
   }

   /**
    * Builds a fresh Quality from the format rather than looking it up in qualities, so formats
    * excluded from the list still produce a callback.
    */
   protected void onFormatChanged(Format targetFormat) {
      if (TimeUtils.isEqual(targetFormat, currentFormat)) {
         return;
      }

      Quality newQuality;
      if (targetFormat == null) {
         newQuality = null;
      } else {
         newQuality = buildQuality(targetFormat);
      }

      Quality oldQuality = selectedQuality;
      this.currentFormat = targetFormat;
      this.applyQualityChange(oldQuality, newQuality);
   }

   protected void registerListeners() {
      this.trackInfo.addMediaSourceEventListener(this.downstreamListener);
      this.trackInfo.addAnalyticsListener(this.analyticsListener);
      this.eventEmitter.on(PlayerEvent.PlaylistTransition.class, this.playlistListener);
      // Starts from an empty state each time listeners are attached.
      this.reset();
   }

   /**
    * The list is rebuilt only when the selected group differs from the stored one; no supported
    * selection means a null group and an empty list.
    */
   private void updateTrackGroup(TrackSelectionArray trackSelections) {
      if (disposed) return;

      TrackSelection selection = findSelectionForType(trackSelections);
      TrackGroup group = null;
      if (selection != null) {
         group = selection.getTrackGroup();
      }

      if (!TimeUtils.isEqual(trackGroup, group)) {
         trackGroup = group;
         updateQualities(group);
      }
   }

   /**
    * Formats rejected by shouldSkipFormat go to onFormatSelected instead of the list: for a group
    * of three with the middle one skipped, the list holds two qualities.
    */
   protected void updateQualities(TrackGroup trackGroup) {

      ArrayList newQualities = new ArrayList();

      if (trackGroup == null) {
         this.qualities = newQualities;
         return;
      }

      int index = 0;

      while (index < trackGroup.length) {
         Format format = trackGroup.getFormat(index);
         if (shouldSkipFormat(trackGroup, index, format)) {
            onFormatSelected(format);
         } else {
            Quality quality = buildQuality(format);
            newQualities.add(quality);
         }
         ++index;
      }

      this.qualities = newQualities;
   }

   /**
    * Exact, case-sensitive id match; "auto" is not special here.
    */
   protected Quality findQualityById(String qualityId) {
      for (Quality quality : this.qualities) {
         if (quality.getId().equals(qualityId)) {
            return quality;
         }
      }
      return null;
   }

   protected abstract boolean shouldSkipFormat(TrackGroup group, int formatIndex, Format format);

   /**
    * Converts the format, then swaps in a labeled copy when the label computed from the last
    * source's config differs.
    */
   protected Quality buildQuality(Format format) {
      Quality quality = toQuality(format);
      Source source = this.sourceProvider.getLastSource();
      String label = AudioLabeler.labelFor(source != null ? source.getConfig() : null, quality);
      if (!TimeUtils.isEqual(label, quality.getLabel())) {
         quality = createLabeledQuality(quality, label);
      }

      return quality;
   }

   protected abstract Quality toQuality(Format format);

   protected abstract void onQualityUpdated(Quality oldQuality, Quality quality);

   /**
    * Returns the first non-null selection whose selected format has a sample MIME type this
    * selector supports, or null.
    */
   private TrackSelection findSelectionForType(TrackSelectionArray trackSelections) {
      int index = 0;

      while (index < trackSelections.length) {
         ExoTrackSelection selection = (ExoTrackSelection) trackSelections.get(index);
         if (selection != null) {
            Format selectedFormat = selection.getSelectedFormat();
            if (selectedFormat != null && this.isSupportedSampleType(selectedFormat.sampleMimeType)) {
               return selection;
            }
         }
         ++index;
      }

      return null;
   }

   /**
    * Fires onActiveQualityChanged only when the quality actually changes.
    */
   private void updateCurrentQuality(Quality currentQuality) {
      if (TimeUtils.isEqual(this.currentQuality, currentQuality)) {
         return;
      }
      Quality oldQuality = this.currentQuality;
      this.currentQuality = currentQuality;
      this.onActiveQualityChanged(oldQuality, currentQuality);
   }

   protected abstract Quality createLabeledQuality(Quality quality, String label);

   /**
    * Only formats for the window now playing count; events for other windows, such as one being
    * preloaded, are dropped.
    */
   private void onAnalyticsFormatChanged(AnalyticsListener.EventTime eventTime, Format format) {
      if (eventTime.currentWindowIndex == eventTime.windowIndex) {
         this.onFormatChanged(format);
      }
   }

   /**
    * Returns (group index, track index) for the first group containing the id, or null when no
    * group contains it.
    */
   public static Pair<Integer, Integer> findGroupAndTrack(TrackGroupArray groups, String formatId) {
      int groupIndex = 0;

      while (groupIndex < groups.length) {
         TrackGroup group = groups.get(groupIndex);
         int trackIndex = findFormatIndex(group, formatId);
         if (trackIndex >= 0) {
            return new Pair<>(groupIndex, trackIndex);
         }
         groupIndex += 1;
      }

      return null;
   }

   protected static int findFormatIndex(TrackGroup group, String formatId) {
      int index = 0;

      // Formats with a null id never match, and the first matching index wins.
      while (index < group.length) {
         String id = group.getFormat(index).id;
         if (id != null && id.equals(formatId)) {
            return index;
         }

         index += 1;
      }

      return -1;
   }

   /**
    * Returns the first renderer index whose type matches, or -1.
    */
   protected static int indexOfTrackType(ExoPlayerApi source, int type) {
      int index = 0;

      while (true) {
         if (index >= source.getRendererCount()) {
            index = -1;
            break;
         }

         if (source.getRendererType(index) == type) {
            break;
         }

         index += 1;
      }

      return index;
   }

   protected abstract boolean isEnabled();

   /**
    * Used by overrideResolver: returning an id different from the one passed in redirects the
    * track selection to that format.
    */
   protected abstract String resolveLabel(String id);

   /**
    * Supplies the format that a playlist transition posts to onFormatChanged.
    */
   protected abstract Format getDefaultFormat();

   /**
    * Decides which track selection belongs to this selector, in both the playlist and the
    * track-change paths.
    */
   protected abstract boolean isSupportedSampleType(String mimeType);

   /**
    * Receives each format that shouldSkipFormat excluded from the quality list.
    */
   protected abstract void onFormatSelected(Format format);

   protected abstract void onQualitySelected(Quality oldQuality, Quality newQuality);

   protected abstract void onActiveQualityChanged(Quality oldQuality, Quality quality);
}
