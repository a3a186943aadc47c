/*
 * Stand-in for ExoPlayer's trackselection.DefaultTrackSelector (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.trackselection;

import android.util.Pair;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Selects per renderer: a track selection override first, then the renderer's selection
 * override, else video and audio by their scores; other renderers only through overrides.
 */
public class DefaultTrackSelector extends MappingTrackSelector {
    private final ExoTrackSelection.Factory trackSelectionFactory;
    private Parameters parameters;

    public DefaultTrackSelector(Parameters parameters, ExoTrackSelection.Factory trackSelectionFactory) {
        this.parameters = parameters;
        this.trackSelectionFactory = trackSelectionFactory;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public void setParameters(ParametersBuilder parametersBuilder) {
        setParameters(parametersBuilder.build());
    }

    /** Plain track selection parameters keep the current selector-only settings. */
    public void setParameters(TrackSelectionParameters parameters) {
        if (parameters instanceof Parameters) {
            setParameters((Parameters) parameters);
        } else {
            setParameters(new ParametersBuilder(this.parameters, parameters).build());
        }
    }

    public ParametersBuilder buildUponParameters() {
        return parameters.buildUpon();
    }

    /** True for a handled format, or an exceeding one when that is allowed. */
    protected static boolean isSupported(int formatSupport, boolean allowExceedsCapabilities) {
        int handled = formatSupport & 7;
        return handled == FORMAT_HANDLED || (allowExceedsCapabilities && handled == FORMAT_HANDLED - 1);
    }

    @Override
    protected Pair<RendererConfiguration[], ExoTrackSelection[]> selectTracks(MappedTrackInfo mappedTrackInfo,
            int[][][] rendererFormatSupports, int[] rendererMixedMimeTypeAdaptationSupports,
            MediaSource.MediaPeriodId periodId, Timeline timeline, Boolean preventCallbacks) {
        Parameters params = parameters;
        BitmovinTrackSelectionParameters trackParams = new BitmovinTrackSelectionParameters(timeline, periodId, preventCallbacks);
        int rendererCount = mappedTrackInfo.getRendererCount();
        ExoTrackSelection.Definition[] definitions = new ExoTrackSelection.Definition[rendererCount];
        boolean audioSelected = false;
        boolean videoSelected = false;
        for (int i = 0; i < rendererCount; i++) {
            int type = mappedTrackInfo.getRendererType(i);
            TrackGroupArray groups = mappedTrackInfo.getTrackGroups(i);
            if (params.getRendererDisabled(i) || groups.length == 0) continue;
            ExoTrackSelection.Definition definition = null;
            // Only the first video and the first audio renderer with a result get a selection from
            // scoring here; text and other renderers get one only through an override, while
            // ExoPlayer also picks text tracks from its language and role preferences.
            if (type == C.TRACK_TYPE_VIDEO && !videoSelected) {
                definition = selectVideoTrack(groups, rendererFormatSupports[i], rendererMixedMimeTypeAdaptationSupports[i], params, true, trackParams);
                videoSelected = definition != null;
            } else if (type == C.TRACK_TYPE_AUDIO && !audioSelected) {
                Pair<ExoTrackSelection.Definition, AudioTrackScore> audio = selectAudioTrack(groups, rendererFormatSupports[i],
                        rendererMixedMimeTypeAdaptationSupports[i], params, true, trackParams);
                definition = audio == null ? null : audio.first;
                audioSelected = definition != null;
            }
            for (int g = 0; g < groups.length; g++) {
                TrackSelectionOverrides.TrackSelectionOverride override = params.trackSelectionOverrides.getOverride(groups.get(g));
                if (override != null) {
                    int[] tracks = new int[override.trackIndices.size()];
                    for (int t = 0; t < tracks.length; t++) tracks[t] = override.trackIndices.get(t);
                    definition = tracks.length == 0 ? null : new ExoTrackSelection.Definition(groups.get(g), tracks);
                }
            }
            definitions[i] = overrideSelection(i, type, groups, params, definition, params.getSelectionOverride(i, groups),
                    rendererFormatSupports[i], rendererMixedMimeTypeAdaptationSupports[i], trackParams);
        }
        ExoTrackSelection[] selections = trackSelectionFactory == null ? new ExoTrackSelection[rendererCount]
                : trackSelectionFactory.createTrackSelections(definitions, null, periodId, timeline);
        RendererConfiguration[] configurations = new RendererConfiguration[rendererCount];
        for (int i = 0; i < rendererCount; i++) {
            if (selections[i] != null) {
                // Every renderer with a selection gets the tunneling configuration when tunneling
                // is on, while ExoPlayer tunnels only when exactly one audio and one video
                // renderer are selected and both support tunneling.
                configurations[i] = params.tunnelingEnabled ? new RendererConfiguration(1) : RendererConfiguration.DEFAULT;
            }
        }
        return Pair.create(configurations, selections);
    }

    /** A selection override of the renderer replaces the selection; without one it stays. */
    protected ExoTrackSelection.Definition overrideSelection(int rendererIndex, int rendererType, TrackGroupArray trackGroups,
            Parameters params, ExoTrackSelection.Definition selection, SelectionOverride override, int[][] support,
            int mixedMimeTypeAdaptationSupport, BitmovinTrackSelectionParameters trackParams) {
        if (override == null) return selection;
        return override.length == 0 ? null : new ExoTrackSelection.Definition(trackGroups.get(override.groupIndex), override.tracks, override.type);
    }

    /** The first supported video track within the constraints, or any supported one if allowed. */
    protected ExoTrackSelection.Definition selectVideoTrack(TrackGroupArray groups, int[][] formatSupport,
            int mixedMimeTypeAdaptationSupport, Parameters params, boolean includeMixedMimeTypeAdaptations,
            BitmovinTrackSelectionParameters trackSelectionParameters) {
        TrackGroup fallbackGroup = null;
        int fallbackTrack = -1;
        // The first supported track within the maximum width, height and bitrate wins, and the
        // fallback is simply the first supported track; ExoPlayer instead scores all candidates,
        // also checks frame rate, minimum sizes and the viewport, and may return an adaptive
        // selection of several tracks.
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                if (!isSupported(formatSupport[g][t], params.exceedRendererCapabilitiesIfNecessary)) continue;
                Format f = group.getFormat(t);
                boolean within = (f.width == Format.NO_VALUE || f.width <= params.maxVideoWidth)
                        && (f.height == Format.NO_VALUE || f.height <= params.maxVideoHeight)
                        && (f.bitrate == Format.NO_VALUE || f.bitrate <= params.maxVideoBitrate);
                if (within) return new ExoTrackSelection.Definition(group, t);
                if (fallbackGroup == null) {
                    fallbackGroup = group;
                    fallbackTrack = t;
                }
            }
        }
        return fallbackGroup != null && params.exceedVideoConstraintsIfNecessary ? new ExoTrackSelection.Definition(fallbackGroup, fallbackTrack) : null;
    }

    /** The best audio track by its score, or null when none is supported. */
    protected Pair<ExoTrackSelection.Definition, AudioTrackScore> selectAudioTrack(TrackGroupArray groups, int[][] formatSupport,
            int mixedMimeTypeAdaptationSupport, Parameters params, boolean enableAdaptiveTrackSelection,
            BitmovinTrackSelectionParameters trackSelectionParameters) {
        // Always yields a single fixed track, while ExoPlayer may build an adaptive audio
        // selection of several tracks from the best track's group.
        TrackGroup bestGroup = null;
        int bestTrack = -1;
        AudioTrackScore bestScore = null;
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                if (!isSupported(formatSupport[g][t], params.exceedRendererCapabilitiesIfNecessary)) continue;
                AudioTrackScore score = new AudioTrackScore(group.getFormat(t), params, formatSupport[g][t]);
                if ((score.isWithinConstraints || params.exceedAudioConstraintsIfNecessary)
                        && (bestScore == null || score.compareTo(bestScore) > 0)) {
                    bestGroup = group;
                    bestTrack = t;
                    bestScore = score;
                }
            }
        }
        return bestGroup == null ? null : Pair.create(new ExoTrackSelection.Definition(bestGroup, bestTrack), bestScore);
    }

    /** Selector settings beyond the common track selection parameters. */
    public static class Parameters extends TrackSelectionParameters {
        public static final Parameters DEFAULT_WITHOUT_CONTEXT = new ParametersBuilder().build();

        public final boolean exceedVideoConstraintsIfNecessary;
        public final boolean allowVideoMixedMimeTypeAdaptiveness;
        public final boolean allowVideoNonSeamlessAdaptiveness;
        public final boolean exceedAudioConstraintsIfNecessary;
        public final boolean exceedRendererCapabilitiesIfNecessary;
        public final boolean tunnelingEnabled;
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides;
        private final Set<Integer> rendererDisabledFlags;

        Parameters(ParametersBuilder builder) {
            super(builder);
            exceedVideoConstraintsIfNecessary = builder.exceedVideoConstraintsIfNecessary;
            allowVideoMixedMimeTypeAdaptiveness = builder.allowVideoMixedMimeTypeAdaptiveness;
            allowVideoNonSeamlessAdaptiveness = builder.allowVideoNonSeamlessAdaptiveness;
            exceedAudioConstraintsIfNecessary = builder.exceedAudioConstraintsIfNecessary;
            exceedRendererCapabilitiesIfNecessary = builder.exceedRendererCapabilitiesIfNecessary;
            tunnelingEnabled = builder.tunnelingEnabled;
            selectionOverrides = copy(builder.selectionOverrides);
            rendererDisabledFlags = new HashSet<>(builder.rendererDisabledFlags);
        }

        public final boolean getRendererDisabled(int rendererIndex) {
            return rendererDisabledFlags.contains(rendererIndex);
        }

        public final boolean hasSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            return overrides != null && overrides.containsKey(groups);
        }

        public final SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            return overrides == null ? null : overrides.get(groups);
        }

        @Override
        public ParametersBuilder buildUpon() {
            return new ParametersBuilder(this);
        }

        static Map<Integer, Map<TrackGroupArray, SelectionOverride>> copy(Map<Integer, Map<TrackGroupArray, SelectionOverride>> map) {
            Map<Integer, Map<TrackGroupArray, SelectionOverride>> result = new HashMap<>();
            for (Map.Entry<Integer, Map<TrackGroupArray, SelectionOverride>> e : map.entrySet()) {
                result.put(e.getKey(), new HashMap<>(e.getValue()));
            }
            return result;
        }
    }

    public static class ParametersBuilder extends TrackSelectionParameters.Builder {
        boolean exceedVideoConstraintsIfNecessary = true;
        boolean allowVideoMixedMimeTypeAdaptiveness;
        boolean allowVideoNonSeamlessAdaptiveness = true;
        boolean exceedAudioConstraintsIfNecessary = true;
        boolean exceedRendererCapabilitiesIfNecessary = true;
        boolean tunnelingEnabled;
        Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides = new HashMap<>();
        Set<Integer> rendererDisabledFlags = new HashSet<>();

        public ParametersBuilder() {
        }

        ParametersBuilder(Parameters p) {
            super(p);
            copySelectorSettings(p);
        }

        /** The common settings from one object, the selector-only ones from the other. */
        ParametersBuilder(Parameters selectorSettings, TrackSelectionParameters common) {
            super(common);
            copySelectorSettings(selectorSettings);
        }

        private void copySelectorSettings(Parameters p) {
            exceedVideoConstraintsIfNecessary = p.exceedVideoConstraintsIfNecessary;
            allowVideoMixedMimeTypeAdaptiveness = p.allowVideoMixedMimeTypeAdaptiveness;
            allowVideoNonSeamlessAdaptiveness = p.allowVideoNonSeamlessAdaptiveness;
            exceedAudioConstraintsIfNecessary = p.exceedAudioConstraintsIfNecessary;
            exceedRendererCapabilitiesIfNecessary = p.exceedRendererCapabilitiesIfNecessary;
            tunnelingEnabled = p.tunnelingEnabled;
            selectionOverrides = Parameters.copy(p.selectionOverrides);
            rendererDisabledFlags = new HashSet<>(p.rendererDisabledFlags);
        }

        @Override
        public ParametersBuilder setMaxVideoBitrate(int maxVideoBitrate) {
            super.setMaxVideoBitrate(maxVideoBitrate);
            return this;
        }

        @Override
        public ParametersBuilder setViewportSize(int viewportWidth, int viewportHeight, boolean viewportOrientationMayChange) {
            super.setViewportSize(viewportWidth, viewportHeight, viewportOrientationMayChange);
            return this;
        }

        @Override
        public ParametersBuilder setTrackSelectionOverrides(TrackSelectionOverrides trackSelectionOverrides) {
            super.setTrackSelectionOverrides(trackSelectionOverrides);
            return this;
        }

        public ParametersBuilder setTunnelingEnabled(boolean tunnelingEnabled) {
            this.tunnelingEnabled = tunnelingEnabled;
            return this;
        }

        public final ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (disabled) {
                rendererDisabledFlags.add(rendererIndex);
            } else {
                rendererDisabledFlags.remove(rendererIndex);
            }
            return this;
        }

        public final ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            if (overrides == null) {
                overrides = new HashMap<>();
                selectionOverrides.put(rendererIndex, overrides);
            }
            overrides.put(groups, override);
            return this;
        }

        public final ParametersBuilder clearSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            if (overrides != null) {
                overrides.remove(groups);
                if (overrides.isEmpty()) selectionOverrides.remove(rendererIndex);
            }
            return this;
        }

        @Override
        public Parameters build() {
            return new Parameters(this);
        }
    }

    /** A group and the indices of its tracks that a renderer must select. */
    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;
        public final int length;
        public final int type;

        public SelectionOverride(int groupIndex, int... tracks) {
            this(groupIndex, tracks, 0);
        }

        public SelectionOverride(int groupIndex, int[] tracks, int type) {
            this.groupIndex = groupIndex;
            this.tracks = Arrays.copyOf(tracks, tracks.length);
            this.length = tracks.length;
            this.type = type;
            Arrays.sort(this.tracks);
        }

        public boolean containsTrack(int track) {
            for (int t : tracks) {
                if (t == track) return true;
            }
            return false;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SelectionOverride)) return false;
            SelectionOverride other = (SelectionOverride) o;
            return groupIndex == other.groupIndex && Arrays.equals(tracks, other.tracks) && type == other.type;
        }

        @Override
        public int hashCode() {
            return 31 * (31 * groupIndex + Arrays.hashCode(tracks)) + type;
        }
    }

    /** How well an audio format fits: capabilities, language, constraints, then channels, rate, bitrate. */
    public static class AudioTrackScore implements Comparable<AudioTrackScore> {
        public final boolean isWithinConstraints;
        public final String language;
        public final Parameters parameters;
        public final boolean isWithinRendererCapabilities;
        public final int preferredLanguageScore;
        public final boolean isDefaultSelectionFlag;
        public final int localeLanguageMatchIndex;
        public final int localeLanguageScore;
        public final int channelCount;
        public final int sampleRate;
        public final int bitrate;

        public AudioTrackScore(Format format, Parameters parameters, int formatSupport) {
            this.parameters = parameters;
            this.language = format.language == null ? null : format.language.toLowerCase(Locale.ROOT);
            this.isWithinRendererCapabilities = isSupported(formatSupport, false);
            // Fixed at 0 in this stub, so the preferred audio languages in the parameters never
            // affect the order; ExoPlayer scores each format against those languages.
            this.preferredLanguageScore = 0;
            this.isDefaultSelectionFlag = (format.selectionFlags & 1) != 0; // bit 1: the default track
            // Only the default locale is checked here, while ExoPlayer matches against the whole
            // list of system locales.
            String localeLanguage = Locale.getDefault().getLanguage();
            boolean localeMatch = language != null && (language.equals(localeLanguage) || language.startsWith(localeLanguage + "-"));
            this.localeLanguageMatchIndex = localeMatch ? 0 : Integer.MAX_VALUE;
            this.localeLanguageScore = localeMatch ? 4 : 0;
            this.channelCount = format.channelCount;
            this.sampleRate = format.sampleRate;
            this.bitrate = format.bitrate;
            this.isWithinConstraints = (bitrate == Format.NO_VALUE || bitrate <= parameters.maxAudioBitrate)
                    && (channelCount == Format.NO_VALUE || channelCount <= parameters.maxAudioChannelCount);
        }

        @Override
        public int compareTo(AudioTrackScore other) {
            if (isWithinRendererCapabilities != other.isWithinRendererCapabilities) return isWithinRendererCapabilities ? 1 : -1;
            if (preferredLanguageScore != other.preferredLanguageScore) return Integer.compare(preferredLanguageScore, other.preferredLanguageScore);
            if (isWithinConstraints != other.isWithinConstraints) return isWithinConstraints ? 1 : -1;
            if (parameters.forceLowestBitrate && bitrate != other.bitrate) return Integer.compare(other.bitrate, bitrate);
            if (isDefaultSelectionFlag != other.isDefaultSelectionFlag) return isDefaultSelectionFlag ? 1 : -1;
            if (localeLanguageMatchIndex != other.localeLanguageMatchIndex) return Integer.compare(other.localeLanguageMatchIndex, localeLanguageMatchIndex);
            if (localeLanguageScore != other.localeLanguageScore) return Integer.compare(localeLanguageScore, other.localeLanguageScore);
            int sign = isWithinConstraints && isWithinRendererCapabilities ? 1 : -1;
            if (channelCount != other.channelCount) return sign * Integer.compare(channelCount, other.channelCount);
            if (sampleRate != other.sampleRate) return sign * Integer.compare(sampleRate, other.sampleRate);
            return language != null && language.equals(other.language) ? sign * Integer.compare(bitrate, other.bitrate) : 0;
        }
    }
}
