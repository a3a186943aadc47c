/*
 * Picks audio and video tracks for the player on top of ExoPlayer's DefaultTrackSelector, ranking
 * codecs by per-source preference lists. The codec fallback maps are keyed by a source id that
 * TimelineKt derives from the timeline and media period id in the BitmovinTrackSelectionParameters
 * passed to each hook. For video, the selector first builds an adaptive set per group, then falls
 * back to scoring single tracks, then to the base class. For audio, it scores every track and then
 * builds an adaptive set in the winning group. After selection it attaches quality listeners to
 * each BitmovinTrackSelection unless callbacks are suppressed.
 */
package com.bitmovin.player.factory;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.Pair;

import com.bitmovin.player.exoadapter.TimelineKt;
import com.bitmovin.player.media.FormatFilter;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.BitmovinTrackSelectionParameters;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;

/**
 * The codec fallback maps are read without a null check on the map itself, so both setters must
 * run before any audio or video selection happens.
 */
public class BitmovinTrackSelector extends DefaultTrackSelector {
    /**
     * Sets only the video listener; selectTracks passes it to every video-type
     * BitmovinTrackSelection.
     */
    public void setQualityListener(BitmovinTrackSelection.QualityListener listener) {
        this.videoListener = listener;
    }
    private BitmovinTrackSelection.QualityListener videoListener;
    /**
     * Passed to audio-type BitmovinTrackSelection instances in selectTracks.
     */
    private BitmovinTrackSelection.QualityListener audioListener;

    public void setUnsupportedListener(UnsupportedTrackListener unsupportedListener) {
        this.unsupportedListener = unsupportedListener;
    }

    /**
     * Called once for each video format that removeUnsupportedAdaptiveTracks drops from an
     * adaptive set, unless preventCallbacks is true.
     */
    private UnsupportedTrackListener unsupportedListener;

    /**
     * Maps a source id to an ordered list of codec prefixes, where a lower index means a more
     * preferred codec. A source with no entry yields a null list, and indexOfCodecPrefix then
     * ranks every codec as Integer.MAX_VALUE.
     */
    private Map<String, List<String>> videoCodecFallbacks;
    private Map<String, List<String>> audioCodecFallbacks;

    @Inject
    public BitmovinTrackSelector(ExoTrackSelection.Factory trackSelectionFactory) {
        // The selector starts from the context-free default parameters; the injected factory
        // builds the actual ExoTrackSelection objects.
        super(Parameters.DEFAULT_WITHOUT_CONTEXT, trackSelectionFactory);
    }

    @Override
    protected ExoTrackSelection.Definition overrideSelection(int rendererIndex, int rendererType, TrackGroupArray trackGroups, Parameters params, ExoTrackSelection.Definition selection, SelectionOverride override, int[][] support, int mixedMimeTypeAdaptationSupport, BitmovinTrackSelectionParameters trackParams) {
        // Only a pair of a non-null selection and a non-null override is handled here; every other
        // combination is left to the base class.
        if (selection != null && override != null) {
            TrackGroup overrideGroup = trackGroups.get(override.groupIndex);
            int[] overrideTracks = override.tracks;

            // custom override type: keep the current tracks of the same group or fall back to adaptive tracks
            if (override.type == 10001) {
                // When the override points at the group already selected, the current track set is
                // kept, so the running adaptive selection is not rebuilt.
                if (overrideGroup.equals(selection.group)) {
                    overrideTracks = selection.tracks;
                } else {
                    String sourceId = TimelineKt.getSourceIdOfPeriod(trackParams.getTimeline(), trackParams.getMediaPeriodId());
                    overrideTracks = this.getFallbackTracks(rendererType, trackGroups.get(override.groupIndex), support[override.groupIndex], params, mixedMimeTypeAdaptationSupport, sourceId, trackParams.getPreventCallbacks());
                    // An empty array means fewer than two tracks qualified for adaptation; pinning
                    // track 0 still yields a fixed selection instead of none.
                    if (overrideTracks != null && overrideTracks.length == 0) {
                        overrideTracks = new int[]{0};
                    }
                }
            }

            // A null track list keeps the incoming selection unchanged. getFallbackTracks returns
            // null for renderer types other than audio and video.
            if (overrideTracks == null) {
                return selection;
            } else {
                // The override's type is carried into the new definition, so a type-10001 override
                // stays recognisable downstream.
                return new ExoTrackSelection.Definition(overrideGroup, overrideTracks, override.type);
            }
        } else {
           return super.overrideSelection(rendererIndex, rendererType, trackGroups, params, selection, override, support, mixedMimeTypeAdaptationSupport, trackParams);
        }
    }

    @Override
    protected Pair<ExoTrackSelection.Definition, DefaultTrackSelector.AudioTrackScore> selectAudioTrack(TrackGroupArray groups, int[][] formatSupport, int mixedMimeTypeAdaptationSupport, Parameters params, boolean enableAdaptiveTrackSelection, BitmovinTrackSelectionParameters trackSelectionParameters) {
        // Resolves which source's codec preference list applies to the period being selected.
        String sourceId = TimelineKt.getSourceIdOfPeriod(trackSelectionParameters.getTimeline(), trackSelectionParameters.getMediaPeriodId());
        // May be null when the source has no entry, which makes every codec rank equal.
        List<String> codecOrder = audioCodecFallbacks.get(sourceId);
        int selectedGroupIndex = -1;
        int selectedTrackIndex = -1;
        BitmovinAudioTrackScore selectedTrackScore = null;

        for (int groupIndex = 0; groupIndex < groups.length; ++groupIndex) {
            TrackGroup group = groups.get(groupIndex);
            int[] trackFormatSupport = formatSupport[groupIndex];

            for (int trackIndex = 0; trackIndex < group.length; ++trackIndex) {
                // exceedRendererCapabilitiesIfNecessary lets tracks the renderer reports as
                // exceeding capabilities still be scored.
                if (isSupported(trackFormatSupport[trackIndex], params.exceedRendererCapabilitiesIfNecessary)) {
                    Format format = group.getFormat(trackIndex);
                    BitmovinAudioTrackScore trackScore = new BitmovinAudioTrackScore(format, params, trackFormatSupport[trackIndex], codecOrder);
                    // Tracks outside the audio constraints compete only when
                    // exceedAudioConstraintsIfNecessary is set. The comparison must be strictly
                    // greater, so on a tie the track found first stays selected.
                    if ((trackScore.isWithinConstraints || params.exceedAudioConstraintsIfNecessary) && (selectedTrackScore == null || trackScore.compareTo(selectedTrackScore) > 0)) {
                        selectedGroupIndex = groupIndex;
                        selectedTrackIndex = trackIndex;
                        selectedTrackScore = trackScore;
                    }
                }
            }
        }

        // Nothing passed the support and constraint checks, so no audio selection is made.
        if (selectedGroupIndex == -1) {
            return null;
        } else {
            TrackGroup selectedGroup = groups.get(selectedGroupIndex);
            ExoTrackSelection.Definition definition;
            // An adaptive set is tried only when neither forced-bitrate mode is on and adaptation
            // is enabled. Otherwise the single best-scored track is used.
            if (!params.forceHighestSupportedBitrate && !params.forceLowestBitrate && enableAdaptiveTrackSelection) {
                // The adaptive set comes from getAdaptiveAudioTracks, which chooses its own
                // channel, sample rate and codec by codec rank alone. It is therefore not required
                // to contain selectedTrackIndex.
                int[] tracks = getAdaptiveAudioTracks(selectedGroup, formatSupport[selectedGroupIndex], codecOrder);
                if (tracks.length > 0) {
                    definition = new ExoTrackSelection.Definition(selectedGroup, tracks);
                } else {
                    definition = null;
                }
            } else {
                definition = null;
            }

            if (definition == null) {
                definition = new ExoTrackSelection.Definition(selectedGroup, selectedTrackIndex);
            }

            // The winning score is returned with the definition so the caller can compare it
            // against other audio candidates.
            return Pair.create(definition, selectedTrackScore);
        }
    }

    @Override
    protected Pair<RendererConfiguration[], ExoTrackSelection[]> selectTracks(MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports, int[] rendererMixedMimeTypeAdaptationSupports, MediaSource.MediaPeriodId periodId, Timeline timeline, Boolean preventCallbacks) {
        Pair<RendererConfiguration[], ExoTrackSelection[]> selectedTracks = super.selectTracks(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeAdaptationSupports, periodId, timeline, preventCallbacks);
        // When callbacks are suppressed, the selections are returned without attaching listeners.
        if(preventCallbacks == true) return selectedTracks;

        // The selection array has one slot per renderer, so the loop index also serves as the
        // renderer index passed to getRendererType.
        for (int trackIndex = 0; trackIndex < selectedTracks.second.length; trackIndex++) {
            ExoTrackSelection track = selectedTracks.second[trackIndex];
            if (track instanceof BitmovinTrackSelection) {
                // Renderer types other than audio and video get no quality listener.
                switch (mappedTrackInfo.getRendererType(trackIndex)) {
                    case C.TRACK_TYPE_AUDIO:
                        ((BitmovinTrackSelection)track).setQualityListener(audioListener);
                        break;
                    case C.TRACK_TYPE_VIDEO:
                        ((BitmovinTrackSelection)track).setQualityListener(videoListener);
                        break;
                }
            }
        }
        return selectedTracks;
    }

    @Override
    protected ExoTrackSelection.Definition selectVideoTrack(TrackGroupArray groups, int[][] formatSupport, int mixedMimeTypeAdaptationSupport, Parameters params, boolean includeMixedMimeTypeAdaptations, BitmovinTrackSelectionParameters trackSelectionParameters) {
        String sourceId = TimelineKt.getSourceIdOfPeriod(trackSelectionParameters.getTimeline(), trackSelectionParameters.getMediaPeriodId());
        ExoTrackSelection.Definition definition;
        // includeMixedMimeTypeAdaptations gates the adaptive attempt. A forced-highest or
        // forced-lowest bitrate mode always skips straight to a single track.
        if (!params.forceHighestSupportedBitrate && !params.forceLowestBitrate && includeMixedMimeTypeAdaptations) {
            definition = selectAdaptiveVideoTrack(groups, formatSupport, mixedMimeTypeAdaptationSupport, params, this.videoCodecFallbacks.get(sourceId), trackSelectionParameters.getPreventCallbacks());
        } else {
            definition = null;
        }

        if (definition == null) {
            // The single-track scorer runs whenever no group produced an adaptive set of at least
            // two tracks.
            definition = selectVideoTrackByScore(groups, formatSupport, params, this.videoCodecFallbacks.get(sourceId));
        }

        // The base class is consulted only when scoring found no supported, non-special-role track
        // within the constraints.
        return definition == null ? super.selectVideoTrack(groups, formatSupport, mixedMimeTypeAdaptationSupport, params, includeMixedMimeTypeAdaptations, trackSelectionParameters) : definition;
    }

    /**
     * Recomputes an adaptive set for one given group with the same rules the normal selection
     * uses. It returns an empty array when fewer than two tracks qualify, and null for renderer
     * types other than audio and video.
     */
    private int[] getFallbackTracks(int rendererType, TrackGroup group, int[] formatSupport, Parameters params, int mixedMimeTypeAdaptationSupport, String sourceId, Boolean preventCallbacks) {
        switch (rendererType) {
            case C.TRACK_TYPE_VIDEO:
                // 16: seamless adaptiveness only, 24: seamless and non-seamless adaptiveness
                int requiredAdaptiveSupport = params.allowVideoNonSeamlessAdaptiveness ? 24 : 16;
                // Mixed MIME type adaptation is allowed only when the parameters permit it and the
                // renderer reports at least one of the required adaptive support bits.
                boolean allowMixedMimeTypes = params.allowVideoMixedMimeTypeAdaptiveness && (mixedMimeTypeAdaptationSupport & requiredAdaptiveSupport) != 0;
                return getAdaptiveVideoTracks(group, formatSupport, allowMixedMimeTypes, requiredAdaptiveSupport, params.maxVideoWidth, params.maxVideoHeight, params.maxVideoFrameRate, params.maxVideoBitrate, params.minVideoWidth, params.minVideoHeight, params.minVideoFrameRate, params.minVideoBitrate, params.viewportWidth, params.viewportHeight, params.viewportOrientationMayChange, this.videoCodecFallbacks.get(sourceId), preventCallbacks);
            case C.TRACK_TYPE_AUDIO:
                return getAdaptiveAudioTracks(group, formatSupport, this.audioCodecFallbacks.get(sourceId));
            default:
                Log.e("TrackSelection", "Unsupported renderer for fallback empty track selection: " + rendererType);
                return null;
        }
    }

    public void setVideoCodecFallbacks(Map<String, List<String>> codecFallbacks) {
        this.videoCodecFallbacks = codecFallbacks;
    }

    /**
     * Scores every supported track that has no special role and returns the single best one, or
     * null if none qualifies. A track's score receives whether the track survived the viewport
     * filter, plus its codec rank from codecPreferenceList.
     */
    private ExoTrackSelection.Definition selectVideoTrackByScore(TrackGroupArray groups, int[][] formatSupport, Parameters params, List<String> codecPreferenceList) {
        TrackGroup selectedGroup = null;
        int selectedTrackIndex = -1;
        VideoTrackScore selectedTrackScore = null;

        for (int groupIndex = 0; groupIndex < groups.length; ++groupIndex) {
            TrackGroup trackGroup = groups.get(groupIndex);
            // Computed once per group; its membership becomes the isWithinRendererCapabilities
            // argument for each track's score.
            List<Integer> viewportFilteredTrackIndices = getViewportFilteredTrackIndices(trackGroup, params.viewportWidth, params.viewportHeight, params.viewportOrientationMayChange);
            int[] trackFormatSupport = formatSupport[groupIndex];

            for (int trackIndex = 0; trackIndex < trackGroup.length; ++trackIndex) {
                Format format = trackGroup.getFormat(trackIndex);
                if (!FormatFilter.hasSpecialRole(format) && isSupported(trackFormatSupport[trackIndex], params.exceedRendererCapabilitiesIfNecessary)) {
                    boolean isWithinRendererCapabilities = viewportFilteredTrackIndices.contains(trackIndex);
                    VideoTrackScore trackScore = new VideoTrackScore(format, params, trackFormatSupport[trackIndex], isWithinRendererCapabilities, getBestCodecRank(format, codecPreferenceList));
                    // Tracks beyond the max constraints compete only when
                    // exceedVideoConstraintsIfNecessary is set. Ties keep the earlier track,
                    // because the comparison requires a result greater than zero.
                    if ((trackScore.isWithinMaxConstraints || params.exceedVideoConstraintsIfNecessary) && (selectedTrackScore == null || trackScore.compareTo(selectedTrackScore) > 0)) {
                        selectedGroup = trackGroup;
                        selectedTrackIndex = trackIndex;
                        selectedTrackScore = trackScore;
                    }
                }
            }
        }

        return selectedGroup == null ? null : new ExoTrackSelection.Definition(selectedGroup, selectedTrackIndex);
    }

    /**
     * Builds an adaptive set per group and keeps the group whose set has the best codec rank. For
     * example, if group 0 ranks 2 and group 1 ranks 0, group 1 wins. On equal ranks the earlier
     * group is kept. bestGroupIndex is read only once selectedTracks is non-null.
     */
    private ExoTrackSelection.Definition selectAdaptiveVideoTrack(TrackGroupArray groups, int[][] formatSupport, int mixedMimeTypeAdaptationSupport, Parameters params, List<String> codecPreferenceList, boolean preventCallbacks) {
        int requiredAdaptiveSupport = params.allowVideoNonSeamlessAdaptiveness ? 24 : 16;
        boolean allowMixedMimeTypes = params.allowVideoMixedMimeTypeAdaptiveness && (mixedMimeTypeAdaptationSupport & requiredAdaptiveSupport) != 0;
        int bestCodecRank = Integer.MAX_VALUE;
        int bestGroupIndex = 0;
        int[] selectedTracks = null;

        for (int groupIndex = 0; groupIndex < groups.length; ++groupIndex) {
            TrackGroup trackGroup = groups.get(groupIndex);
            int[] trackFormatSupport = formatSupport[groupIndex];
            int[] adaptiveTracks = getAdaptiveVideoTracks(trackGroup, trackFormatSupport, allowMixedMimeTypes, requiredAdaptiveSupport, params.maxVideoWidth, params.maxVideoHeight, params.maxVideoFrameRate, params.maxVideoBitrate, params.minVideoWidth, params.minVideoHeight, params.minVideoFrameRate, params.minVideoBitrate, params.viewportWidth, params.viewportHeight, params.viewportOrientationMayChange, codecPreferenceList, preventCallbacks);
            if (adaptiveTracks.length > 1) {
                // Tracks that declare codecs were already narrowed to the chosen codec prefix, so
                // the first track's rank stands for the whole set.
                Format format = trackGroup.getFormat(adaptiveTracks[0]);
                int codecRank = getBestCodecRank(format, codecPreferenceList);
                // The selectedTracks == null test lets the first qualifying group win even when
                // its rank is Integer.MAX_VALUE.
                if (codecRank < bestCodecRank || selectedTracks == null) {
                    bestCodecRank = codecRank;
                    selectedTracks = adaptiveTracks;
                    bestGroupIndex = groupIndex;
                }
            }
        }

        return selectedTracks != null && selectedTracks.length > 0 ? new ExoTrackSelection.Definition(groups.get(bestGroupIndex), selectedTracks) : null;
    }

    /**
     * Works in two passes. The first pass deduplicates supported tracks by channel count, sample
     * rate and codecs, and picks the key whose codec ranks best. The second pass keeps the tracks
     * with that key's channel count and sample rate whose codecs start with the chosen codec. For
     * example, with preferences ["ec-3","mp4a"], a stereo 48 kHz mp4a.40.2 track ranks 1 and a
     * stereo 48 kHz ec-3 track ranks 0, so only ec-3 tracks are kept.
     */
    private static int[] getAdaptiveAudioTracks(TrackGroup group, int[] formatSupport, List<String> codecPreferenceList) {
        HashSet<AudioFormatKey> seenRequiredFormatKeys = new HashSet<AudioFormatKey>();
        // Shared across all tracks: a codec string already examined for an earlier track is
        // skipped by getBestCodecMatch for later tracks.
        HashSet<String> selectedCodecMimeTypes = new HashSet<String>();
        AudioFormatKey selectedRequiredFormatKey = null;
        String selectedCodecSupported = null;
        int selectedCodecRank = Integer.MAX_VALUE;

        for (int trackIndex = 0; trackIndex < group.length; ++trackIndex) {
            if (isSupported(formatSupport[trackIndex], false)) {
                Format format = group.getFormat(trackIndex);
                AudioFormatKey requiredFormatKey = new AudioFormatKey(format.channelCount, format.sampleRate, format.codecs);
                if (seenRequiredFormatKeys.add(requiredFormatKey)) {
                    Pair<Integer, String> bestCodecMatch = getBestCodecMatch(format, selectedCodecMimeTypes, codecPreferenceList);
                    // The first key is always taken. Later keys replace it only with a strictly
                    // lower rank.
                    if (bestCodecMatch.first < selectedCodecRank || selectedRequiredFormatKey == null) {
                        selectedRequiredFormatKey = requiredFormatKey;
                        selectedCodecSupported = bestCodecMatch.second;
                        selectedCodecRank = bestCodecMatch.first;
                    }
                }
            }
        }

        List<Integer> selectedTracks = new ArrayList<Integer>();

        // If no track was supported, the key stays null. isSupportedAudioTrack tests support
        // before reading the key, and no track passes that test.
        for (int trackIndex = 0; trackIndex < group.length; ++trackIndex) {
            Format format = group.getFormat(trackIndex);
            // The codecs field of the selected key is not compared here, only its channel count
            // and sample rate.
            if (isSupportedAudioTrack(format, formatSupport[trackIndex], selectedRequiredFormatKey, selectedCodecSupported)) {
                selectedTracks.add(trackIndex);
            }
        }

        // A single matching track is not an adaptive set, so fewer than two tracks returns the
        // shared empty array.
        return selectedTracks.size() < 2 ? EMPTY_TRACKS : CollectionsKt.toIntArray(selectedTracks);
    }

    /**
     * Needs at least two tracks both in the group and after the viewport filter. It then picks one
     * codec across the supported, viewport-filtered tracks and drops every track that fails the
     * bounds, adaptive support or codec checks. The filtered list is a fresh list for each call
     * and is narrowed in place.
     */
    private int[] getAdaptiveVideoTracks(TrackGroup group, int[] formatSupport, boolean allowMixedMimeAdaptiveness, int maxVideoAdaptationSupported, int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate, int maxVideoBitrate, int minVideoWidth, int minVideoHeight, int minVideoFrameRate, int minVideoBitrate, int viewportWidth, int viewportHeight, boolean orientationMayChange, List<String> codecPreferenceList, boolean preventCallbacks) {
        if (group.length < 2) {
            return EMPTY_TRACKS;
        } else {
            List<Integer> viewportFilteredTrackIndices = getViewportFilteredTrackIndices(group, viewportWidth, viewportHeight, orientationMayChange);
            if (viewportFilteredTrackIndices.size() < 2) {
                return EMPTY_TRACKS;
            } else {
                String selectedMimeType = null;
                HashSet<String> seenMimeTypes = new HashSet<String>();
                int bestCodecRank = Integer.MAX_VALUE;

                for (int listIndex = 0; listIndex < viewportFilteredTrackIndices.size(); ++listIndex) {
                    int trackIndex = viewportFilteredTrackIndices.get(listIndex);
                    if (isSupported(formatSupport[trackIndex], false)) {
                        Format format = group.getFormat(trackIndex);
                        // seenMimeTypes is shared across tracks, so a codec repeated in later
                        // tracks yields (Integer.MAX_VALUE, null) there.
                        Pair<Integer, String> bestCodec = getBestCodecMatch(format, seenMimeTypes, codecPreferenceList);
                        if (bestCodec.first < bestCodecRank) {
                            bestCodecRank = bestCodec.first;
                            selectedMimeType = bestCodec.second;
                        } else if (selectedMimeType == null && bestCodec.second != null) {
                            bestCodecRank = bestCodec.first;
                            selectedMimeType = bestCodec.second;
                        }
                    }
                }

                // Removes rejected indices from viewportFilteredTrackIndices itself, which the
                // next line then reads.
                this.removeUnsupportedAdaptiveTracks(group, formatSupport, maxVideoAdaptationSupported, selectedMimeType, maxVideoWidth, maxVideoHeight, maxVideoFrameRate, maxVideoBitrate, minVideoWidth, minVideoHeight, minVideoFrameRate, minVideoBitrate, viewportFilteredTrackIndices, preventCallbacks);
                return viewportFilteredTrackIndices.size() < 2 ? EMPTY_TRACKS : CollectionsKt.toIntArray(viewportFilteredTrackIndices);
            }
        }
    }

    /**
     * Splits the format's codecs on commas and ranks each codec not yet in selectedCodecMimeTypes,
     * adding it to that set as a side effect. It returns the lowest rank with the matching
     * preference entry, or the raw codec when nothing ranks. Without codecs, or when all codecs
     * were already seen, it returns (Integer.MAX_VALUE, null).
     */
    private static Pair<Integer, String> getBestCodecMatch(Format format, Set<String> selectedCodecMimeTypes, List<String> codecPreferenceList) {
        int bestCodecRank = Integer.MAX_VALUE;
        String selectedCodecMimeType = null;
        String[] split = getCodecs(format);

        if (split.length == 0) {
            return new Pair<>(Integer.MAX_VALUE, null);
        } else {
            for (String codec : split) {
                if (selectedCodecMimeTypes.add(codec)) {
                    int codecIndex = indexOfCodecPrefix(codec, codecPreferenceList);
                    int trackCodecRank = codecIndex;
                    if (trackCodecRank < 0) {
                        trackCodecRank = Integer.MAX_VALUE;
                    }

                    // The selectedCodecMimeType == null test makes the first unseen codec the
                    // default even when it ranks Integer.MAX_VALUE.
                    if (trackCodecRank < bestCodecRank || selectedCodecMimeType == null) {
                        bestCodecRank = trackCodecRank;
                        selectedCodecMimeType = codec;
                        if (codecIndex >= 0) {
                            // Returning the preference prefix instead of the full string lets
                            // later startsWith checks match every profile. For example,
                            // preferences ["hvc1","avc1"] with codec avc1.64001f give rank 1 and
                            // "avc1", which also matches avc1.4d401e.
                            selectedCodecMimeType = codecPreferenceList.get(codecIndex);
                        }
                    }
                }
            }

            return new Pair<>(bestCodecRank, selectedCodecMimeType);
        }
    }

    public void setAudioCodecFallbacks(Map<String, List<String>> codecFallbacks) {
        this.audioCodecFallbacks = codecFallbacks;
    }

    private void removeUnsupportedAdaptiveTracks(TrackGroup group, int[] formatSupport, int maxVideoAdaptationSupported, String selectedMimeTypeSubType, int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate, int maxVideoBitrate, int minVideoWidth, int minVideoHeight, int minVideoFrameRate, int minVideoBitrate, List<Integer> selectedTrackIndices, Boolean preventCallbacks) {
        // Iterates backwards so removing an entry does not shift the entries still to be visited.
        for (int listIndex = selectedTrackIndices.size() - 1; listIndex >= 0; --listIndex) {
            int trackIndex = selectedTrackIndices.get(listIndex);
            Format format = group.getFormat(trackIndex);
            if (!isSupportedAdaptiveVideoTrack(format, selectedMimeTypeSubType, formatSupport[trackIndex], maxVideoAdaptationSupported, maxVideoWidth, maxVideoHeight, maxVideoFrameRate, maxVideoBitrate, minVideoWidth, minVideoHeight, minVideoFrameRate, minVideoBitrate)) {
                if (this.unsupportedListener != null && preventCallbacks != true) {
                    this.unsupportedListener.onUnsupportedFormat(group.getFormat(trackIndex));
                }
                // listIndex is an int, so List.remove(int) removes by position, not by the Integer
                // value stored there.
                selectedTrackIndices.remove(listIndex);
            }
        }
    }

    /**
     * Accepts a supported track with the key's channel count and sample rate. Codec prefixes are
     * checked only when both a selected codec and the format's codecs are present; otherwise the
     * track is accepted.
     */
    private static boolean isSupportedAudioTrack(Format format, int formatSupport, AudioFormatKey requiredFormatKey, String selectedCodecMimeType) {
        if (isSupported(formatSupport, false) && format.channelCount == requiredFormatKey.channelCount && format.sampleRate == requiredFormatKey.sampleRate) {
            if (selectedCodecMimeType != null && format.codecs != null) {
                for(String codec : getCodecs(format)) {
                    if (codec.startsWith(selectedCodecMimeType)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Rejects special-role formats, and formats whose support lacks every bit in
     * maxVideoAdaptationSupported. Each width, height, frame rate and bitrate bound applies only
     * when the value is known (not -1 or -1.0F). Finally, when a codec was selected and the format
     * declares codecs, one of them must start with the selected codec.
     */
    private static boolean isSupportedAdaptiveVideoTrack(Format format, String selectedMimeType, int formatSupport, int maxVideoAdaptationSupported, int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate, int maxVideoBitrate, int minVideoWidth, int minVideoHeight, int minVideoFrameRate, int minVideoBitrate) {
        if (FormatFilter.hasSpecialRole(format)) {
            return false;
        } else if (isSupported(formatSupport, false) && (formatSupport & maxVideoAdaptationSupported) != 0) {
            if (format.width != -1 && (format.width < minVideoWidth || format.width > maxVideoWidth)) {
                return false;
            } else if (format.height != -1 && (format.height < minVideoHeight || format.height > maxVideoHeight)) {
                return false;
            } else if (format.frameRate != -1.0F && (format.frameRate < minVideoFrameRate || format.frameRate > maxVideoFrameRate)) {
                return false;
            } else if (format.bitrate != -1 && (format.bitrate < minVideoBitrate || format.bitrate > maxVideoBitrate)) {
                return false;
            } else if (selectedMimeType != null && format.codecs != null) {
                for(String codec : getCodecs(format)) {
                    if (codec.startsWith(selectedMimeType)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Starts from all indices and, when a viewport is set, finds the smallest track that nearly
     * fills it. It then drops larger tracks and tracks with unknown pixel counts. For a 1280x720
     * viewport with tracks 640x360, 1280x720 and 1920x1080, both larger tracks reach at least
     * 1254x705. The smaller of them, at 921600 pixels, becomes the cap, so 640x360 and 1280x720
     * remain.
     */
    private static List<Integer> getViewportFilteredTrackIndices(TrackGroup group, int viewportWidth, int viewportHeight, boolean orientationMayChange) {
        ArrayList<Integer> selectedTrackIndices = new ArrayList<Integer>(group.length);

        int trackIndex;
        for(trackIndex = 0; trackIndex < group.length; ++trackIndex) {
            selectedTrackIndices.add(trackIndex);
        }

        // Integer.MAX_VALUE in either viewport dimension means no viewport constraint, so every
        // track is kept.
        if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
            int maxVideoPixelsToRetain = Integer.MAX_VALUE;

            for(trackIndex = 0; trackIndex < group.length; ++trackIndex) {
                Format format = group.getFormat(trackIndex);
                if (format.width > 0 && format.height > 0) {
                    Point maxVideoSizeInViewport = getMaxVideoSizeInViewport(orientationMayChange, viewportWidth, viewportHeight, format.width, format.height);
                    int videoPixels = format.width * format.height;
                    // A 0.98 factor lets a track that is up to about 2% short of the fitted size
                    // still count as filling the viewport.
                    if (format.width >= (int)((float)maxVideoSizeInViewport.x * 0.98F) && format.height >= (int)((float)maxVideoSizeInViewport.y * 0.98F) && videoPixels < maxVideoPixelsToRetain) {
                        maxVideoPixelsToRetain = videoPixels;
                    }
                }
            }

            // If no track fills the viewport, nothing is removed, so small-only groups keep all
            // tracks.
            if (maxVideoPixelsToRetain != Integer.MAX_VALUE) {
                for(trackIndex = selectedTrackIndices.size() - 1; trackIndex >= 0; --trackIndex) {
                    int pixelCount = group.getFormat(selectedTrackIndices.get(trackIndex)).getPixelCount();
                    if (pixelCount == -1 || pixelCount > maxVideoPixelsToRetain) {
                        selectedTrackIndices.remove(trackIndex);
                    }
                }
            }

            return selectedTrackIndices;
        } else {
            return selectedTrackIndices;
        }
    }

    /**
     * Fits the video's aspect ratio into the viewport, swapping the viewport's sides first when
     * orientation may change and the two orientations differ. For example, a 1080x1920 viewport
     * with 1920x1080 video is swapped to 1920x1080. The products are then equal, so the result is
     * (1920, ceilDivide(1080*1920, 1920)) = (1920, 1080).
     */
    private static Point getMaxVideoSizeInViewport(boolean orientationMayChange, int viewportWidth, int viewportHeight, int videoWidth, int videoHeight) {
        if (orientationMayChange && (videoWidth <= videoHeight) != (viewportWidth <= viewportHeight)) {
            int tempViewportWidth = viewportWidth;
            viewportWidth = viewportHeight;
            viewportHeight = tempViewportWidth;
        }

        // Cross-multiplying compares aspect ratios without division. A relatively wider video
        // fills the viewport's width, otherwise it fills the height.
        if (videoWidth * viewportHeight >= videoHeight * viewportWidth) {
            return new Point(viewportWidth, Util.ceilDivide(videoHeight * viewportWidth, videoWidth));
        } else {
            return new Point(Util.ceilDivide(videoWidth * viewportHeight, videoHeight), viewportHeight);
        }
    }

    /**
     * Value key used to deduplicate audio formats in a HashSet. equals and hashCode both use all
     * three fields, and codecs is compared null-safely.
     */
    private static final class AudioFormatKey {
        public final int channelCount;
        public final int sampleRate;
        public final String codecs;

        public AudioFormatKey(int channelCount, int sampleRate, String codecs) {
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.codecs = codecs;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && AudioFormatKey.class == o.getClass()) {
                AudioFormatKey other = (AudioFormatKey)o;
                if (this.channelCount != other.channelCount) {
                    return false;
                } else if (this.sampleRate != other.sampleRate) {
                    return false;
                } else {
                    return TextUtils.equals(this.codecs, other.codecs);
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = this.channelCount;
            result = 31 * result + this.sampleRate;
            // Null codecs hash to 0, which matches TextUtils.equals treating two null strings as
            // equal.
            result = 31 * result + (this.codecs != null ? this.codecs.hashCode() : 0);
            return result;
        }
    }

    /**
     * Returns the index of the first preference entry that the codec starts with, so list order
     * decides ties between overlapping prefixes. It returns -1 for a null or empty list or when no
     * entry matches.
     */
    private static int indexOfCodecPrefix(String codec, List<String> codecPreferenceList) {
        if (codecPreferenceList == null || codecPreferenceList.isEmpty()) return -1;

        for(int i=0; i < codecPreferenceList.size(); i++) {
            String value = codecPreferenceList.get(i);
            if(codec == null && value == null) return i;
            if(codec != null && codec.startsWith(value)) return i;
        }
        return -1;
    }

    /**
     * Returns the comma-separated parts of format.codecs, or an empty array when the format or its
     * codecs are null.
     */
    private static String[] getCodecs(Format format) {
        if (format != null && format.codecs != null) {
            String[] split = format.codecs.split(",");
            return split;
        } else {
            return new String[0];
        }
    }

    /**
     * Gives the lowest preference index over all of the format's codecs, or Integer.MAX_VALUE when
     * none matches. For example, "avc1.64001f,mp4a.40.2" with preferences ["mp4a","avc1"] gives
     * min(1, 0) = 0.
     */
    public static int getBestCodecRank(Format format, List<String> codecPreferenceList) {
        String[] codecs = getCodecs(format);

        if (codecs.length == 0) {
            return Integer.MAX_VALUE;
        }

        int bestRank = Integer.MAX_VALUE;
        int i;
        int rank;

        for(String c : getCodecs(format)) {
            i = indexOfCodecPrefix(c, codecPreferenceList);
            rank = i < 0 ? Integer.MAX_VALUE : i;
            bestRank = Math.min(rank, bestRank);
        }
        return bestRank;
    }

    /**
     * Treats -1 as an unknown bitrate that sorts below any known one. For known values, only the
     * sign of the difference is used by callers.
     */
    private static int compareBitrates(int first, int second) {
        if (first == -1) {
            return second == -1 ? 0 : -1;
        } else if (second == -1) {
            return 1;
        } else {
            return first - second;
        }
    }

    /**
     * Returns just the sign of the comparison without subtracting.
     */
    private static int compareIntegers(int a, int b) {
        return a > b ? 1 : (b > a ? -1 : 0);
    }

    /**
     * Shared zero-length result meaning no usable adaptive set; callers test its length rather
     * than its identity.
     */
    private static final int[] EMPTY_TRACKS = new int[0];

    /**
     * Adds a codec-rank tie-breaker to the base audio score, used only when both compared scores
     * are of this subclass.
     */
    private static final class BitmovinAudioTrackScore extends AudioTrackScore {
        private final Format format;
        private final List<String> codecPreferenceList;

        public BitmovinAudioTrackScore(Format format, Parameters parameters, int rendererSupport, List<String> codecOrder) {
            super(format, parameters, rendererSupport);
            this.format = format;
            this.codecPreferenceList = codecOrder;
        }

        /**
         * Integer.MAX_VALUE doubles as "not yet computed", so an unranked format recomputes its
         * rank on each call, with the same result.
         */
        private int cachedCodecRank = Integer.MAX_VALUE;

        public int getCodecRank() {
            if(this.cachedCodecRank == Integer.MAX_VALUE) {
                cachedCodecRank = getBestCodecRank(this.format, this.codecPreferenceList);
            }
            return this.cachedCodecRank;
        }

        /**
         * Compares in this order: renderer capabilities, preferred language, constraints, lowest
         * bitrate when forced, default flag, locale match index (lower wins), locale score. It
         * then compares channel count, sample rate, codec rank and bitrate, with these last four
         * scaled by resultSign.
         */
        @Override
        public int compareTo(AudioTrackScore other) {
            if(!(other instanceof BitmovinAudioTrackScore)) {
                return super.compareTo(other);
            }

            BitmovinAudioTrackScore otherBmo = (BitmovinAudioTrackScore)other;

            if (this.isWithinRendererCapabilities != otherBmo.isWithinRendererCapabilities) {
                return this.isWithinRendererCapabilities ? 1 : -1;
            }
            else if (this.preferredLanguageScore != otherBmo.preferredLanguageScore) {
                return compareIntegers(this.preferredLanguageScore, otherBmo.preferredLanguageScore);
            }
            else if (this.isWithinConstraints != otherBmo.isWithinConstraints) {
                return this.isWithinConstraints ? 1 : -1;
            }
            else if (this.parameters.forceLowestBitrate) {
                int bitrateComparison = compareBitrates(this.bitrate, otherBmo.bitrate);
                if (bitrateComparison != 0) {
                    // Inverted so that, under forceLowestBitrate, the lower bitrate compares as
                    // greater.
                    return bitrateComparison > 0 ? -1 : 1;
                }
            }

            if (this.isDefaultSelectionFlag != otherBmo.isDefaultSelectionFlag) {
                return this.isDefaultSelectionFlag ? 1 : -1;
            }
            else if (this.localeLanguageMatchIndex != otherBmo.localeLanguageMatchIndex) {
                return -compareIntegers(this.localeLanguageMatchIndex, otherBmo.localeLanguageMatchIndex);
            }
            else if (this.localeLanguageScore != otherBmo.localeLanguageScore) {
                return compareIntegers(this.localeLanguageScore, otherBmo.localeLanguageScore);
            }
            else {
                // Only this track's flags set the sign. A track within both its constraints and
                // the renderer's capabilities prefers more channels and higher rates; otherwise
                // the smaller value wins. For example, 6 versus 2 channels gives +1 in the first
                // case and -1 in the second.
                int resultSign = this.isWithinConstraints && this.isWithinRendererCapabilities ? 1 : -1;

                if (this.channelCount != otherBmo.channelCount) {
                    return resultSign * compareIntegers(this.channelCount, otherBmo.channelCount);
                }
                else if (this.sampleRate != otherBmo.sampleRate) {
                    return resultSign * compareIntegers(this.sampleRate, otherBmo.sampleRate);
                }
                else if(this.getCodecRank() != otherBmo.getCodecRank()) {
                    // A lower rank index is better, hence the extra -1. For ranks 0 against 2 with
                    // resultSign 1, compareIntegers gives -1 and the result is +1, so this track
                    // wins.
                    return -1 * resultSign * compareIntegers(this.getCodecRank(), otherBmo.getCodecRank());
                }
                else {
                    // Bitrate is compared only when both languages are equal. Differing languages
                    // return 0, which selectAudioTrack treats as a tie and keeps the earlier
                    // track.
                    return !Util.areEqual(this.language, otherBmo.language) ? 0 : resultSign * compareIntegers(this.bitrate, otherBmo.bitrate);
                }
            }
        }
    }

    /**
     * Receives each video Format that removeUnsupportedAdaptiveTracks removes from an adaptive
     * set.
     */
    public interface UnsupportedTrackListener {
        void onUnsupportedFormat(Format format);
    }
}
