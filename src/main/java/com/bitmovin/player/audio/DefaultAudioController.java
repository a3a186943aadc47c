package com.bitmovin.player.audio;

import androidx.annotation.Nullable;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.LabelingConfig;
import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.api.media.MediaTrackRole;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.audioquality.AudioQualityProvider;
import com.bitmovin.player.config.TrackSelectionExtensions;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.CueListener;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.factory.BitmovinTrackSelector;
import com.bitmovin.player.media.FormatFilter;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.source2.SourceCollection;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Provides access to audio tracks.
 */
public class DefaultAudioController implements AudioController {

    /**
     * Dependencies are set once in the constructor.
     */
    private PlayerEventDispatcher eventEmitter;
    private SourceCollection sourceManager;
    private DeficiencyReporting warningDispatcher;
    private PlayerEnvironment playbackConfigProvider;
    private LatencySynchronizer clock;
    private AudioQualityProvider stateStore;
    private ExoPlayerApi rendererRegistry;
    private BitmovinTrackSelector trackSelector;

    /**
     * Both maps are keyed by the same generated track id and are always updated together, so an id
     * in one is in the other.
     */
    private Map<String, AudioTrack> audioTracksById;
    private Map<String, TrackGroup> trackGroupsById;
    /**
     * Source of track ids: "0", "1", ... in creation order. It restarts at 0 on reset, so ids can
     * repeat after a reset.
     */
    private int trackCounter = 0;
    private AudioTrack selectedAudio;
    /**
     * True until the first selection is reported, which suppresses the first AudioChanged event
     * and marks the default track.
     */
    private boolean initialState = true;
    private boolean disposed = false;

    /**
     * Registers the track change listener and prepares the controller for receiving events.
     *
     * @param eventEmitter the player event emitter to emit player events
     * @param sourceManager provides access to the sources of the player
     * @param warningDispatcher reports warnings
     * @param playbackConfigProvider provides the playback configuration of the player
     * @param clock provides the current time
     * @param stateStore reset before a new audio track is selected
     * @param rendererRegistry provides the renderers and track change notifications
     * @param trackSelector selects the tracks to play
     */
    @Inject
    public DefaultAudioController(
        PlayerEventDispatcher eventEmitter,
        SourceCollection sourceManager,
        DeficiencyReporting warningDispatcher,
        PlayerEnvironment playbackConfigProvider,
        LatencySynchronizer clock,
        AudioQualityProvider stateStore,
        ExoPlayerApi rendererRegistry,
        BitmovinTrackSelector trackSelector
    ) {
        this.eventEmitter = eventEmitter;
        this.sourceManager = sourceManager;
        this.warningDispatcher = warningDispatcher;
        this.playbackConfigProvider = playbackConfigProvider;
        this.clock = clock;
        this.stateStore = stateStore;
        this.rendererRegistry = rendererRegistry;
        this.trackSelector = trackSelector;

        this.audioTracksById = new HashMap<>();
        this.trackGroupsById = new HashMap<>();

        // Registering the listener here means track changes are handled from construction on.
        initialize();
    }

    @Override
    public void dispose() {
        rendererRegistry.removeCueListener(trackChangeListener);
        // Cleared after the listener is removed, so no callback can refill the maps. The disposed
        // flag guards any callback still in flight.
        reset();

        disposed = true;
    }

    @Override
    public AudioTrack getAudio() {
        return selectedAudio;
    }

    @Override
    public List<AudioTrack> getAvailableAudio() {
        // Returns a copy, so callers can't change the controller's maps. Ordering follows HashMap
        // and is not stable.
        if (audioTracksById != null) {
            return new ArrayList<>(audioTracksById.values());
        }

        return new ArrayList<>();
    }

    @Override
    public void setAudio(String id) {
        AudioTrack selectedAudioTrack = audioTracksById.get(id);
        TrackGroup selectedTrackGroup = trackGroupsById.get(id);

        // Unknown ids are ignored, as the interface promises.
        if (selectedAudioTrack == null || selectedTrackGroup == null) {
            return;
        }

        if (selectedAudio != null && selectedAudioTrack.getId().equals(selectedAudio.getId())) {
            // Track with id is already active. Do not do anything.
            return;
        }

        TrackSelectionParameters prevParams = trackSelector.getParameters();
        TrackSelectionParameters.Builder newParams = prevParams.buildUpon();

        TrackSelectionOverrides.TrackSelectionOverride override = new TrackSelectionOverrides.TrackSelectionOverride(selectedTrackGroup);

        // Existing overrides are kept and only the override for this track type is replaced, so
        // overrides for other types survive.
        TrackSelectionOverrides overrides = TrackSelectionExtensions.toOverridesBuilder(prevParams)
            .setOverrideForType(override)
            .build();

        newParams.setTrackSelectionOverrides(overrides);

        // Saved before the new parameters take effect, so the audio quality is restored by bitrate
        // once the new track's qualities arrive.
        stateStore.saveCurrentQuality();

        trackSelector.setParameters(newParams.build());
    }

    /**
     * Registers the track change listener and resets the state.
     */
    private void initialize() {
        rendererRegistry.addCueListener(trackChangeListener);
        reset();
    }

    /**
     * Resets all properties of the controller.
     */
    private void reset() {
        selectedAudio = null;
        audioTracksById.clear();
        trackGroupsById.clear();
        trackCounter = 0;
        initialState = true;
    }

    /**
     * Adds and removes tracks first and then updates the selection, so the selected group can be
     * found among the registered tracks.
     */
    private CueListener trackChangeListener = new CueListener() {
        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            if (disposed) {
                return;
            }

            addNewAudioTracks(trackSelections);
            updateSelectedAudio(trackSelections);
        }
    };

    /**
     * Notify available audio tracks and remove old ones if necessary.
     */
    private void addNewAudioTracks(TrackSelectionArray trackSelections) {
        //find audio renderer
        int audioRendererIndex = findRendererIndex(C.TRACK_TYPE_AUDIO);

        // retrieve track information
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();

        if (trackInfo == null) {
            return;
        }

        // When no audio renderer exists the index is -1 and there are no audio tracks to handle.
        if (audioRendererIndex == -1) {
            return;
        }
        TrackGroupArray trackGroups = trackInfo.getTrackGroups(audioRendererIndex);
        if (trackGroups == null) {
            return;
        }

        // Tracks whose groups vanished are dropped and reported before new groups are added.
        List<String> removedTrackIds = findRemovedTrackIds(trackGroups);
        removeAudioTracks(removedTrackIds);

        // Only while in the initial state is a default track looked for, and at most one gets the
        // flag.
        boolean firstTrackFound = initialState;
        MediaFilter audioFilter = playbackConfigProvider.getPlayerConfig().getPlaybackConfig().getAudioFilter();

        for (int trackIndex = 0; trackIndex < trackGroups.length; trackIndex++) {
            TrackGroup trackGroup = trackGroups.get(trackIndex);

            // Empty groups are skipped silently, with no warning.
            if (trackGroup.length != 0) {
                // see if at least one representation of the track group is supported for filtering
                boolean parseable = false;
                for (int i = 0; i < trackGroup.length; i++) {
                    // A group is kept if any one of its formats passes the audio filter.
                    if (FormatFilter.matchesFilter(audioFilter, trackInfo.getTrackSupport(audioRendererIndex, trackIndex, i))) {
                        parseable = true;
                        break;
                    }
                }

                if (!parseable) {
                    SourceEvent.Warning warning = new SourceEvent.Warning(
                        SourceWarningCode.MediaFiltered,
                        "An audio track for language " + getLanguage(trackGroup) + " was filtered out of the playback session"
                    );
                    warningDispatcher.emitWarningEvent(warning);
                    continue;
                }

                // Groups already registered keep their id and default flag and are not reported
                // again.
                if (trackGroupsById.containsValue(trackGroup)) {
                    continue;
                }

                boolean isDefault = false;

                if (firstTrackFound) {
                    TrackGroup selectedTrackGroup = findSelectedGroup(trackSelections);

                    isDefault = trackGroup.equals(selectedTrackGroup);
                    // After the default is found, the search stops, so later groups are never
                    // marked default.
                    firstTrackFound = !isDefault;
                }

                AudioTrack audioTrack = createAudioTrack(trackGroup, isDefault);

                registerTrack(audioTrack, trackGroup);

                eventEmitter.emit(new SourceEvent.AudioAdded(audioTrack, getCurrentTime()));
            }
        }
    }

    /**
     * Notify about selected audio track.
     */
    private void updateSelectedAudio(TrackSelectionArray trackSelections) {
        TrackGroup selectedGroup = findSelectedGroup(trackSelections);

        // A lost audio selection clears the current track and reports it once.
        if (selectedGroup == null) {
            if (selectedAudio != null) {
                AudioTrack previousAudio = selectedAudio;
                selectedAudio = null;

                notifyAudioChanged(previousAudio, null);
            }

            return;
        }

        AudioTrack selectedTrack = findTrackForGroup(selectedGroup);

        // Compared by reference: it works because each group maps to exactly one AudioTrack
        // instance.
        if (selectedAudio != selectedTrack) {
            AudioTrack previousAudio = selectedAudio;
            selectedAudio = selectedTrack;

            notifyAudioChanged(previousAudio, selectedTrack);
        }
    }

    /**
     * Adds a given audio track to the audio track list.
     *
     * @param audioTrack the audio track which should be added to the list
     * @param trackGroup the audio track group which belongs to the audio track
     */
    private void registerTrack(AudioTrack audioTrack, TrackGroup trackGroup) {
        audioTracksById.put(audioTrack.getId(), audioTrack);
        trackGroupsById.put(audioTrack.getId(), trackGroup);
    }

    /**
     * Returns the language of the first format with an id in the track group, or null if there is none.
     */
    @Nullable
    private String getLanguage(TrackGroup trackGroup) {
        if (trackGroup == null) {
            return null;
        }

        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
            Format format = trackGroup.getFormat(trackIndex);
            // Formats without an id are skipped even if they carry a language.
            if (format.id == null) {
                continue;
            }

            if (format.language != null) {
                return format.language;
            }
        }

        return null;
    }

    /**
     * Roles come from the first format with an id. Otherwise an empty unmodifiable list is
     * returned.
     */
    private List<MediaTrackRole> getRoles(TrackGroup trackGroup) {
        if (trackGroup == null) {
            return Collections.unmodifiableList(new ArrayList<MediaTrackRole>());
        }

        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
            Format format = trackGroup.getFormat(trackIndex);
            if (format.id == null) {
                continue;
            }

            return FormatFilter.getTrackRoles(format);
        }

        return Collections.unmodifiableList(new ArrayList<MediaTrackRole>());
    }

    private double getCurrentTime() {
        return clock.getCurrentTime();
    }

    /**
     * Finds the audio track registered for the given track group.
     **/
    @Nullable
    private AudioTrack findTrackForGroup(TrackGroup trackGroup) {
        for (Map.Entry<String, TrackGroup> entry : trackGroupsById.entrySet()) {
            TrackGroup group = entry.getValue();

            if (!group.equals(trackGroup)) {
                continue;
            }

            String id = entry.getKey();

            return audioTracksById.get(id);
        }

        return null;
    }

    /**
     * Returns the index of the first renderer of the given type.
     *
     * @param rendererType the renderer type for which the index of the renderer should be found
     * @return index of the renderer or -1 if no renderer exists
     */
    private int findRendererIndex(int rendererType) {
        for (int rendererIndex = 0; rendererIndex < rendererRegistry.getRendererCount(); rendererIndex++) {
            int i = rendererRegistry.getRendererType(rendererIndex);
            if (i == rendererType) {
                return rendererIndex;
            }
        }

        return -1;
    }

    /**
     * Remove and notify a list of removed audio tracks.
     *
     * @param removedTrackIds the id of the audio tracks which should be removed
     */
    private void removeAudioTracks(List<String> removedTrackIds) {
        for (String trackId : removedTrackIds) {
            AudioTrack audioTrack = audioTracksById.remove(trackId);
            trackGroupsById.remove(trackId);

            if (audioTrack != null) {
                eventEmitter.emit(new SourceEvent.AudioRemoved(audioTrack, getCurrentTime()));
            }
        }
    }

    /**
     * Finds out which audio tracks are no longer available.
     *
     * @param trackGroup the audio track group list which should be searched
     * @return list of track id of tracks which are no longer available
     */
    private List<String> findRemovedTrackIds(TrackGroupArray trackGroup) {
        List<String> removedTrackIds = new ArrayList<>();
        // A group counts as removed when no equal group is in the new array.
        for (Map.Entry<String, TrackGroup> entry : trackGroupsById.entrySet()) {
            if (containsGroup(entry.getValue(), trackGroup)) {
                continue;
            }

            removedTrackIds.add(entry.getKey());
        }

        return removedTrackIds;
    }

    /**
     * Return true if trackGroup contains wanted track group.
     *
     * @param wantedTrackGroup the track which are we looking for in the track group array
     * @param trackGroup the track group which stores the track
     * @return true if the track group array contains the wanted track
     */
    private boolean containsGroup(TrackGroup wantedTrackGroup, TrackGroupArray trackGroup) {
        for (int i = 0; i < trackGroup.length; i++) {
            TrackGroup group = trackGroup.get(i);

            if (group.equals(wantedTrackGroup)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Notify listeners about selected audio track, unless still in the initial state.
     *
     * @param selectedAudio the next selected audio track
     */
    private void notifyAudioChanged(AudioTrack previousAudio, AudioTrack selectedAudio) {
        // The first change is swallowed and only leaves the initial state. Every later change
        // emits AudioChanged.
        if (!initialState) {
            SourceEvent.AudioChanged event = new SourceEvent.AudioChanged(previousAudio, selectedAudio);

            eventEmitter.emit(event);
        }

        initialState = false;
    }

    /**
     * Returns a label for given audio track group.
     *
     * @param trackGroup the track for which a label should be generated
     * @param language   the language of the track group
     * @param sourceType the source type of the corresponding source
     * @return generated label of an audio track
     */
    private String createLabel(TrackGroup trackGroup, String language, SourceType sourceType) {
        // HLS tracks are labelled with the first non-null format id, which may be null. Other
        // sources use the language.
        return sourceType.equals(SourceType.Hls)
            ? getHlsId(trackGroup)
            : language;
    }

    private String getHlsId(TrackGroup trackGroup) {
        String id = null;
        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
            Format format = trackGroup.getFormat(trackIndex);
            id = format.id;

            if (id != null) {
                break;
            }
        }

        return id;
    }

    /**
     * Returns the type of the first source.
     */
    private SourceType getSourceType() {
        // The first source must exist here, since the call is not null-checked.
        return sourceManager.getFirstSource().getConfig().getType();
    }

    /**
     * Returns the label given by the audio labeler of the last source's configuration, falling back to the track's
     * own label.
     */
    @Nullable
    private String resolveLabel(AudioTrack track) {
        Source lastSource = sourceManager.getLastSource();
        SourceConfig sourceConfig = lastSource != null ? lastSource.getConfig() : null;

        if (sourceConfig == null) {
            return track.getLabel();
        }

        LabelingConfig labelingConfig = sourceConfig.getLabelingConfig();
        if (labelingConfig.getAudioLabeler() == null) {
            return track.getLabel();
        }

        String resolvedLabel = labelingConfig.getAudioLabeler().getAudioLabel(track);
        return resolvedLabel != null ? resolvedLabel : track.getLabel();
    }

    /**
     * Returns the group of the first non-null selection whose chosen format has an audio mime
     * type, or null.
     */
    private TrackGroup findSelectedGroup(TrackSelectionArray trackSelections) {
        for (int selectionIndex = 0; selectionIndex < trackSelections.length; selectionIndex++) {
            ExoTrackSelection selection = (ExoTrackSelection) trackSelections.get(selectionIndex);

            if (selection == null) {
                continue;
            }

            Format selectedFormat = selection.getSelectedFormat();

            if (selectedFormat != null && isAudioMimeType(selectedFormat.sampleMimeType)) {
                return selection.getTrackGroup();
            }
        }

        return null;
    }

    private boolean isAudioMimeType(String mimeType) {
        // A plain substring match, so any mime type containing "audio" counts.
        return mimeType != null && mimeType.contains("audio");
    }

    private AudioTrack createAudioTrack(TrackGroup trackGroup, boolean isDefault) {
        String language = getLanguage(trackGroup);
        if (language == null) {
            // Tracks with no language get "unknown" as both language and, outside HLS, the label.
            language = "unknown";
        }

        String label = createLabel(trackGroup, language, getSourceType());

        // The url is always empty and the id is taken before the counter increases.
        AudioTrack audioTrack = new AudioTrack(
            "",
            label,
            String.valueOf(trackCounter++),
            isDefault,
            language,
            getRoles(trackGroup)
        );

        String resolvedLabel = resolveLabel(audioTrack);

        // AudioTrack is rebuilt only when the labeler gives a different label, with every other
        // field kept.
        if (resolvedLabel != null && !resolvedLabel.equals(label)) {
            audioTrack = new AudioTrack(
                audioTrack.getUrl(),
                resolvedLabel,
                audioTrack.getId(),
                audioTrack.isDefault(),
                audioTrack.getLanguage(),
                audioTrack.getRoles()
            );
        }

        return audioTrack;
    }
}
