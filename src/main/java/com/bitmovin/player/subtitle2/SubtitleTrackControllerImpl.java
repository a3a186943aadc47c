/*
 * Keeps the player's subtitle track list in step with the source config and the text renderer's
 * track groups, and drives text track selection through the track selector. It also turns player
 * cues into CueEnter and CueExit events. The constructor registers a cue listener plus Ready and
 * AudioChanged listeners, disables the text renderer and loads tracks from the first source's
 * config. When the player reports track changes, refreshTracks runs first and onTracksSelected
 * second. setSubtitle writes new selector parameters, and the resulting selection comes back
 * through onTracksSelected. Forced tracks stay in availableTracks but are hidden from listings and
 * events, and one is picked to match the audio language when no other subtitle is selected.
 */
package com.bitmovin.player.subtitle2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.subtitle.ForcedSubtitleCallback;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.subtitle.SubtitleTrackController;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.audio.AudioController;
import com.bitmovin.player.util.AudioLabeler;
import com.bitmovin.player.config.SourceConfigUtils;
import com.bitmovin.player.util.TimeUtils;
import com.bitmovin.player.config.TrackSelectionExtensions;
import com.bitmovin.player.events.EventQueue;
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
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SubtitleTrackControllerImpl implements SubtitleTrackController, SubtitleController {
	private @NonNull
	PlayerEventDispatcher eventBus;
	private @NonNull
	SourceCollection sourceManager;
	private @Nullable
	PlayerEnvironment playerConfig;
	private @NonNull
	LatencySynchronizer playbackClock;
	private @NonNull
	AudioController audioTrackProvider;
	private @NonNull
	ExoPlayerApi cueSource;
	private @NonNull
	BitmovinTrackSelector trackSelector;

	/**
	 * Holds the tracks offered by this controller, forced ones included, matched by id. addTrack
	 * appends without checking ids, so callers remove or filter duplicates first.
	 */
	private List<SubtitleTrack> availableTracks;
	/**
	 * Holds tracks dropped through removeSubtitle so that refreshTracks does not add them again
	 * when the player re-reports its groups. Only resetTrackSelection clears it.
	 */
	private List<SubtitleTrack> removedTracks;
	/**
	 * Holds the current track, which may be forced. While it is selected, its controller proxy
	 * delegates to this object.
	 */
	private SubtitleTrack selectedSubtitle;
	/**
	 * With captionCounter starting at 1, the first fallback label is "Captions (CC1)", the next is
	 * "Captions (CC2)", and so on.
	 */
	private static String captionLabelFormat = "Captions (CC%d)"; // caption label format
	/**
	 * Numbering keeps growing across refreshes and restarts at 1 only in resetTrackSelection.
	 */
	private int captionCounter;
	/**
	 * Set at the end of dispose. The listener and cue callbacks check it and return early once it
	 * is set.
	 */
	private boolean disposed = false;

	private final @NonNull
	EventListener<PlayerEvent.Ready> readyListener = ready -> {
		if (disposed) {
			return;
		}

		// Any earlier selection, forced or not, blocks the automatic forced pick on Ready.
		if (selectedSubtitle != null) return;

		selectForcedSubtitle();
	};

	private final @NonNull
	EventListener<SourceEvent.AudioChanged> audioChangedListener = audioChanged -> {
		if (disposed) {
			return;
		}

		// Runs even when a subtitle is selected. findForcedTrackForAudio returns null for a
		// non-forced selection and can swap forced tracks when the audio language changes.
		selectForcedSubtitle();
	};

	private List<com.bitmovin.player.api.media.subtitle.Cue> activeCues;
	private CueListener cueListener = new CueListener() {
		@Override
		public void onCues(@NonNull List<Cue> cues) {
			// emitCues performs the disposed check for this path.
			emitCues(cues);
		}

		@Override
		public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {
			if (disposed) {
				return;
			}

			// Refreshing first lets onTracksSelected find newly reported formats in
			// availableTracks by id.
			refreshTracks();
			onTracksSelected(trackSelections);
		}
	};

	@Inject
	public SubtitleTrackControllerImpl(@NonNull PlayerEventDispatcher eventBus,
									   @NonNull SourceCollection sourceManager,
									   @Nullable PlayerEnvironment playerConfig,
									   @NonNull LatencySynchronizer playbackClock,
									   @NonNull AudioController audioTrackProvider,
									   @NonNull ExoPlayerApi cueSource,
									   @NonNull BitmovinTrackSelector trackSelector) {
		this.eventBus = eventBus;
		this.sourceManager = sourceManager;
		this.playerConfig = playerConfig;
		this.playbackClock = playbackClock;
		this.audioTrackProvider = audioTrackProvider;
		this.cueSource = cueSource;
		this.trackSelector = trackSelector;

		availableTracks = new ArrayList<>();
		removedTracks = new ArrayList<>();
		activeCues = new ArrayList<>();

		// Must run after the three lists exist, because resetTrackSelection and loadFromConfig use
		// them.
		initialize();
	}

	private void initialize() {
		cueSource.addCueListener(cueListener);

		eventBus.on(PlayerEvent.Ready.class, readyListener);
		eventBus.on(SourceEvent.AudioChanged.class, audioChangedListener);

		// The text renderer starts disabled, so nothing renders until a track is selected.
		resetTrackSelection();
		// Config tracks are added immediately. A track marked default becomes selectedSubtitle
		// here without any change to the selector parameters.
		loadFromConfig(sourceManager.getFirstSource().getConfig());
	}

	private void selectForcedSubtitle() {
		Track track = findForcedTrackForAudio();
		// setSubtitle ignores an id equal to the selected track's id, so repeated picks of the
		// same forced track do nothing.
		if (track != null) setSubtitle(track.getId());
	}

	///////////////////////////////////////////////////////////////////////////
	// Cues
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void cueEnter(@NonNull com.bitmovin.player.api.media.subtitle.Cue cue) {
		if (cue == null) return;

		// The cue is recorded in activeCues so that exitAllCues can emit a matching CueExit later.
		PlayerEvent.CueEnter event = new PlayerEvent.CueEnter(cue);
		activeCues.add(cue);
		eventBus.emit(event);
	}

	@Override
	public void cueExit(@NonNull com.bitmovin.player.api.media.subtitle.Cue cue) {
		if (cue == null) return;

		// Removes the first equal entry only. A cue that was never entered still produces a
		// CueExit event.
		activeCues.remove(cue);
		PlayerEvent.CueExit event = new PlayerEvent.CueExit(cue);
		eventBus.emit(event);
	}


	///////////////////////////////////////////////////////////////////////////
	// Controller implementation
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void dispose() {
		// Listeners are unregistered before resetTrackSelection disables the renderer and clears
		// the lists. disposed is set last.
		cueSource.removeCueListener(cueListener);
		eventBus.off(readyListener);
		eventBus.off(audioChangedListener);
		resetTrackSelection();
		disposed = true;
	}

	@Override
	@NonNull
	public List<SubtitleTrack> getAvailableSubtitles() {
		List<SubtitleTrack> tracks = new ArrayList<>();
		// The off entry always comes first and forced tracks are skipped. For example, available
		// [en, de(forced)] yields [OFF_TRACK, en].
		tracks.add(OFF_TRACK);

		for (SubtitleTrack track : availableTracks) {
			if (track.isForced()) continue;
			tracks.add(track);
		}

		return tracks;
	}

	@Override
	public @NonNull
	SubtitleTrack getSubtitle() {
		// A forced selection is reported as off.
		if (selectedSubtitle == null || selectedSubtitle.isForced()) return OFF_TRACK;
		return selectedSubtitle;
	}

	@Override
	public void removeSubtitle(@Nullable String id) {
		// Unknown ids are ignored. A null id never matches, because findTrackById calls equals on
		// each stored id.
		SubtitleTrack removed = findTrackById(availableTracks, id);
		if (removed == null) return;

		// Identity check. setSubtitle(null) disables the renderer, clears the selection and emits
		// SubtitleChanged.
		if (selectedSubtitle == removed) {
			setSubtitle(null);
		}

		// Keeps removedTracks free of repeated ids.
		if (findTrackById(removedTracks, removed.getId()) == null) {
			removedTracks.add(removed);
		}

		availableTracks.remove(removed);
		notifySubtitleRemoved(removed);
	}

	@Override
	public void setSubtitle(@Nullable String id) {
		SubtitleTrack previousSubtitle = selectedSubtitle;

		// a null id disables the subtitles
		if (id != null) {
			// Re-selecting the current id leaves the parameters unchanged and emits no event.
			if (previousSubtitle != null && id.equals(previousSubtitle.getId())) {
				// the subtitle is already set correctly
				return;
			}

			// This is C.INDEX_UNSET when no renderer has the text type.
			int assignedIndex = findRendererIndex(C.TRACK_TYPE_TEXT);

			MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
			if (trackInfo == null) {
				// no track info => cannot do anything
				return;
			}

			// TrackRef(null, -1) means no format of the text renderer carries this id.
			TrackRef selectTrack = findTrackGroupById(trackInfo.getTrackGroups(assignedIndex), id);

			SubtitleTrack track = findTrackById(availableTracks, id);
			if (track != null) {
				// Events are queued so they go out only after the parameters are set, and so they
				// can be dropped for forced tracks.
				EventQueue queue = new EventQueue(eventBus);

				DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
				DefaultTrackSelector.ParametersBuilder builder = parameters.buildUpon();

				// No player format has this id, so the track is selected right away, its
				// SubtitleChanged event is queued, and the text renderer stays disabled.
				if (selectTrack.group == null || selectTrack.index == -1) {
					setCurrentTrack(track);

					// the track is not part of the text renderer's groups, keep the renderer disabled
					builder.setRendererDisabled(assignedIndex, true);
					queue.enqueue(new SourceEvent.SubtitleChanged(previousSubtitle, selectedSubtitle));
				} else {
					// A player format matches, so the renderer is enabled with an override for
					// that single format. selectedSubtitle is set later, when onTracksChanged
					// reports the new selection.
					builder.setRendererDisabled(assignedIndex, false);

					List<Integer> selectedIndices = new ArrayList<>();
					selectedIndices.add(selectTrack.index);
					builder.setTrackSelectionOverrides(TrackSelectionExtensions.toOverridesBuilder(parameters).setOverrideForType(
							new TrackSelectionOverrides.TrackSelectionOverride(selectTrack.group, selectedIndices)
					).build());
				}

				trackSelector.setParameters(builder.build());

				// Cues of the previous track are exited so they do not linger after the switch.
				exitAllCues();

				// do not notify forced subtitle changes
				if (!track.isForced()) {
					// In the override branch the queue is still empty here, because that change is
					// announced later by onTracksSelected.
					queue.flush();
				}
				return;
			}
		}

		// If we get this far all available subtitles should be disabled
		if (previousSubtitle == null) {
			// the subtitle rendering is already disabled
			return;
		}

		// Reached for a null id or an id not in availableTracks, and only when something is
		// selected. It disables the text renderer, clears the selection and exits all cues.
		DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();

		int assignedIndex = findRendererIndex(C.TRACK_TYPE_TEXT);
		builder.setRendererDisabled(assignedIndex, true);

		trackSelector.setParameters(builder.build());

		setCurrentTrack(null);
		exitAllCues();
		// If the previous track was forced, withoutForced turns both sides into null and no event
		// is emitted.
		notifySubtitleChanged(previousSubtitle, null);
	}

	public void addSubtitle(@NonNull SubtitleTrack subtitle) {
		if (subtitle == null) return;

		// Removing first replaces any track with the same id. A selected track is deselected, and
		// SubtitleRemoved then SubtitleAdded are emitted for non-forced tracks.
		removeSubtitle(subtitle.getId());
		addTrack(subtitle);
	}

	/**
	 * Returns a new track with every field copied except forced.
	 */
	private static SubtitleTrack copyWithForced(SubtitleTrack track, boolean forced) {
		return new SubtitleTrack(
				track.getUrl(),
				track.getMimeType(),
				track.getLabel(),
				track.getId(),
				track.isDefault(),
				track.getLanguage(),
				forced,
				track.getRoles()
		);
	}

	private void notifySubtitleAdded(SubtitleTrack track) {
		// do not notify forced subtitle changes
		if (track.isForced()) return;

		SourceEvent.SubtitleAdded event = new SourceEvent.SubtitleAdded(track);
		eventBus.emit(event);
	}

	private void notifySubtitleRemoved(SubtitleTrack track) {
		// do not notify forced subtitle changes
		if (track.isForced()) return;

		SourceEvent.SubtitleRemoved event = new SourceEvent.SubtitleRemoved(track);
		eventBus.emit(event);
	}

	private static String trackId(SubtitleTrack track) {
		return track != null ? track.getId() : null;
	}

	private static SubtitleTrack withoutForced(SubtitleTrack track) {
		// Lets events report a forced track as no subtitle.
		if (track == null || !track.isForced()) return track;

		// forced tracks are reported as no subtitle
		return null;
	}

	private double getCurrentTime() {
		return playbackClock.getCurrentTime();
	}

	private TrackGroupArray getCurrentTrackGroups() {
		int assignedIndex = findRendererIndex(C.TRACK_TYPE_TEXT);
		MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
		if (trackInfo == null) return null;

		return trackInfo.getTrackGroups(assignedIndex);
	}

	/**
	 * Linear search where the first match wins. Every listed track must have a non-null id, since
	 * getId().equals is called on it.
	 */
	private SubtitleTrack findTrackById(List<SubtitleTrack> tracks, String id) {
		for (SubtitleTrack st : tracks) {
			if (st.getId().equals(id)) return st;
		}

		return null;
	}

	/**
	 * Locates a format inside a text track group. A null group with index -1 means not found.
	 */
	private static final class TrackRef {
		private final TrackGroup group;
		private final int index;

		public TrackRef(@Nullable TrackGroup group, int index) {
			this.group = group;
			this.index = index;
		}
	}

	private TrackRef findTrackGroupById(TrackGroupArray trackGroups, String id) {
		for (int g = 0; g < trackGroups.length; ++g) {
			TrackGroup group = trackGroups.get(g);
			for (int t = 0; t < group.length; ++t) {
				String trackId = group.getFormat(t).id;
				// Formats without an id can never be selected by id.
				if (trackId == null) continue;

				if (trackId.equals(id)) {
					return new TrackRef(group, t);
				}
			}
		}

		return new TrackRef(null, -1);
	}

	private void setCurrentTrack(@Nullable SubtitleTrack track) {
		// Every track's controller must be a SubtitleTrackControllerProxy. The old track's proxy
		// is detached before the new one is attached, so only the selected track delegates to this
		// object.
		if (selectedSubtitle != null) {
			((SubtitleTrackControllerProxy) selectedSubtitle.getController()).setDelegate(null);
		}
		selectedSubtitle = track;
		if (track != null) {
			((SubtitleTrackControllerProxy) track.getController()).setDelegate(this);
		}
	}

	private int findRendererIndex(int trackType) {
		for (int i = 0; i < cueSource.getRendererCount(); ++i) {
			if (cueSource.getRendererType(i) == trackType) {
				return i;
			}
		}
		// Returned when no renderer has the requested type.
		return C.INDEX_UNSET;
	}

	private static Format findFormatById(TrackGroupArray trackGroups, String id) {
		for (int g = 0; g < trackGroups.length; ++g) {
			TrackGroup group = trackGroups.get(g);

			for (int t = 0; t < group.length; ++t) {
				Format format = group.getFormat(t);
				if (TimeUtils.equal(format.id, id)) {
					return format;
				}
			}
		}

		return null;
	}

	private void resetTrackSelection() {
		DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
		int rendererIndex = findRendererIndex(C.TRACK_TYPE_TEXT);

		// Both lists are cleared below without emitting any SubtitleRemoved events.
		builder.setRendererDisabled(rendererIndex, true);
		trackSelector.setParameters(builder);

		setCurrentTrack(null);

		availableTracks.clear();
		removedTracks.clear();
		captionCounter = 1;
	}

	private void refreshTracks() {
		int rendererIndex = findRendererIndex(C.TRACK_TYPE_TEXT);

		MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
		if (trackInfo == null) {
			return;
		}

		TrackGroupArray groups = trackInfo.getTrackGroups(rendererIndex);
		if (groups == null) {
			return;
		}

		// Uses the last source here, while initialize uses the first.
		Source source = sourceManager.getLastSource();
		SourceConfig config = null;
		if (source != null) {
			config = source.getConfig();
		}

		// Config tracks and player tracks are joined, then deduplicated by id. The HashMap keeps
		// the last put, so a player track replaces a config track with the same id, and the
		// resulting order is unspecified.
		List<SubtitleTrack> allTracks = SourceConfigUtils.subtitleTracks(config);
		allTracks.addAll(tracksFromGroups(groups));
		allTracks = deduplicateTracks(allTracks);

		// Tracks still listed but no longer reported are removed, and a SubtitleRemoved event is
		// emitted for each non-forced one.
		List<SubtitleTrack> existingTracks = subtractTracks(availableTracks, allTracks);
		for (SubtitleTrack track : existingTracks) {
			availableTracks.remove(track);
			notifySubtitleRemoved(track);
		}

		// Drops ids the user removed and ids already available, so only new tracks reach addTrack.
		// For example, available [a], removed [b] and all [a, b, c] leave [c].
		allTracks = mergeTracks(removedTracks, allTracks);
		allTracks = mergeTracks(availableTracks, allTracks);

		for (SubtitleTrack track : allTracks) {
			// The forced callback runs first, but a config track with the same id then replaces
			// the result entirely.
			track = applyForcedCallback(track, playerConfig);

			// re-fetch subtitle config to give it priority over every other factor
			SubtitleTrack configTrack = SourceConfigUtils.findSubtitleTrack(config, track.getId());
			if (configTrack != null) track = configTrack;

			// choose a suitable label if none is set
			if (track.getLabel() == null) {
				// The label falls back to the player format's language, and otherwise to a
				// numbered caption label.
				track = AudioLabeler.withLabel(track, getTrackLabel(findFormatById(groups, track.getId())));
			}

			// enhance label with general config
			String label = AudioLabeler.labelFor(config, track);
			// The track is copied only when labelFor changes the label text.
			if (!label.equals(track.getLabel())) {
				track = AudioLabeler.withLabel(track, label);
			}

			addTrack(track);
		}
	}

	/**
	 * Later entries replace earlier ones with the same id.
	 */
	private List<SubtitleTrack> deduplicateTracks(List<SubtitleTrack> tracks) {
		Map<String, SubtitleTrack> map = new HashMap<>();
		for (SubtitleTrack track : tracks) {
			map.put(track.getId(), track);
		}

		return new ArrayList<>(map.values());
	}

	private void exitAllCues() {
		while(activeCues.size() > 0) {
			// cueExit removes the head each time, so the loop ends once every active cue has
			// emitted CueExit.
			cueExit(activeCues.get(0));
		}
	}

	private void onTracksSelected(TrackSelectionArray selections) {
		TrackGroupArray groups = getCurrentTrackGroups();
		if (groups == null) return;

		for (int i = 0; i < selections.length; ++i) {
			ExoTrackSelection sel = (ExoTrackSelection) selections.get(i);
			if (sel == null) {
				continue;
			}

			// Only selections whose group belongs to the text renderer count. Selections for other
			// renderers are ignored.
			if (containsGroup(groups, sel.getTrackGroup())) {
				Format selected = sel.getSelectedFormat();
				SubtitleTrack track = findTrackById(availableTracks, selected.id);

				// Returning here ends the whole scan and also skips the forced fallback at the end
				// of the method.
				if (track == null) {
					// the selected format is not a known subtitle track
					return;
				}
				SubtitleTrack previousSubtitle = selectedSubtitle;
				// A track picked through setSubtitle's override becomes selectedSubtitle here, and
				// SubtitleChanged is emitted.
				setCurrentTrack(track);
				notifySubtitleChanged(previousSubtitle, track);
			}
		}

		// if we have a forced subtitle that matches the audio track, apply it
		if (selectedSubtitle == null) selectForcedSubtitle();
	}

	private static boolean containsGroup(TrackGroupArray groupArray, TrackGroup findGroup) {
		for (int i = 0; i < groupArray.length; ++i) {
			TrackGroup group = groupArray.get(i);
			if (TimeUtils.equal(group, findGroup)) return true;
		}

		return false;
	}

	private SubtitleTrack findForcedTrackForAudio() {
		// only relevant if no non-forced subtitle is selected
		if (selectedSubtitle != null && !selectedSubtitle.isForced()) return null;

		// Forced tracks are matched by the current audio track's language.
		AudioTrack current = audioTrackProvider.getAudio();
		if (current == null) {
			// no audio track, cannot determine language
			return null;
		}
		String language = current.getLanguage();

		// avoid reselecting a forced track that is already selected
		if (selectedSubtitle != null && selectedSubtitle.getLanguage() != null
				&& selectedSubtitle.getLanguage().equals(language)) {
			// A selected forced track already in the audio language is kept. For example, with
			// forced "de" selected and audio switching to "en", the loop below looks for a forced
			// "en" track instead.
			return null;
		}

		for (SubtitleTrack track : availableTracks) {
			// The first forced track with an exactly equal language wins. A null audio language
			// matches nothing.
			if (track.isForced() && track.getLanguage() != null && track.getLanguage().equals(language)) return track;
		}

		return null;
	}

	/**
	 * Returns the entries of a whose id is absent from b. For example, a = [x, y] and b = [y] give
	 * [x], and an empty b returns a copy of a.
	 */
	private List<SubtitleTrack> subtractTracks(List<SubtitleTrack> a, List<SubtitleTrack> b) {
		List<SubtitleTrack> dif = new ArrayList<>();

		if (b.size() == 0) {
			dif.addAll(a);
			return dif;
		} else if (a.size() == 0) {
			return dif;
		}

		for (SubtitleTrack st : a) {
			SubtitleTrack subtitleTrack = findTrackById(b, st.getId());
			if (subtitleTrack == null) {
				dif.add(st);
			}
		}

		return dif;
	}

	private void addTrack(SubtitleTrack track) {
		availableTracks.add(track);
		notifySubtitleAdded(track);
	}

	/**
	 * Returns curr minus the ids present in prev, removing at most one entry per prev track. It
	 * also shrinks curr in place. An empty prev returns a copy of curr.
	 */
	private List<SubtitleTrack> mergeTracks(List<SubtitleTrack> prev, List<SubtitleTrack> curr) {
		List<SubtitleTrack> merged = new ArrayList<>();

		if (prev.size() == 0) {
			merged.addAll(curr);
			return merged;
		} else if (curr.size() == 0) {
			return merged;
		}

		for (SubtitleTrack p : prev) {
			for (int i = 0; i < curr.size(); ++i) {
				SubtitleTrack c = curr.get(i);
				if (c.getId().equals(p.getId())) {
					curr.remove(i);
					break;
				}
			}
		}

		merged.addAll(curr);
		return merged;
	}

	/**
	 * Makes one track per text format that has an id. The language fills both label and language,
	 * the url is empty, default is false, and forced and roles come from FormatFilter.
	 */
	private static List<SubtitleTrack> tracksFromGroups(TrackGroupArray groups) {
		List<SubtitleTrack> tracks = new ArrayList<>();
		for (int i = 0; i < groups.length; ++i) {
			TrackGroup group = groups.get(i);

			for (int j = 0; j < group.length; ++j) {
				Format format = group.getFormat(j);
				if (format.id == null) continue;

				SubtitleTrack track = new SubtitleTrack(
						"",
						format.sampleMimeType,
						format.language,
						format.id,
						false,
						format.language,
						FormatFilter.isForced(format),
						FormatFilter.getTrackRoles(format)
				);

				tracks.add(track);
			}
		}

		return tracks;
	}

	private String getTrackLabel(@Nullable Format format) {
		String label = format != null ? format.language : null;
		if (label != null) return label;

		// The counter advances only when a fallback label is actually created.
		label = String.format(captionLabelFormat, captionCounter++);
		return label;
	}

	private void emitCues(List<Cue> cues) {
		if (disposed) {
			return;
		}

		if (cueSource == null) {
			return;
		}

		// Each batch replaces the previous one: all active cues exit before the new ones enter,
		// and a null list only clears them.
		exitAllCues();

		if (cues == null)
			return;

		// Every cue in a batch gets the current playback time and 0.0 as its first two arguments.
		double time = getCurrentTime();
		for (int i = 0; i < cues.size(); ++i) {
			Cue cue = cues.get(i);

			float line = cue.line;
			com.bitmovin.player.api.media.subtitle.Cue.LineType lineType = com.bitmovin.player.api.media.subtitle.Cue.LineType.fromValue(cue.lineType);
			com.bitmovin.player.api.media.subtitle.Cue.AnchorType lineAnchor = com.bitmovin.player.api.media.subtitle.Cue.AnchorType.fromValue(cue.lineAnchor);

			float position = cue.position;
			com.bitmovin.player.api.media.subtitle.Cue.AnchorType positionAnchor = com.bitmovin.player.api.media.subtitle.Cue.AnchorType.fromValue(cue.positionAnchor);

			// currently bottom-center
			if (line == Cue.DIMEN_UNSET) {
				// An unset line puts the cue at fraction 0.85 of the height with the default
				// anchor.
				lineType = com.bitmovin.player.api.media.subtitle.Cue.LineType.LineTypeFraction;
				lineAnchor = SubtitleController.defaultAnchor;
				line = 0.85f;
			}
			// currently center
			if (position == Cue.DIMEN_UNSET) {
				// An unset position becomes 0.5 with the default anchor.
				position = 0.5f;
				positionAnchor = SubtitleController.defaultAnchor;
			}

			float size = cue.size;
			if (size == Cue.DIMEN_UNSET) {
				// An unset size becomes 1.0.
				size = 1.0f;
			}

			CharSequence text = cue.text;
			String textString = null;
			String normalizedTextString = null;
			if (text != null) {
				textString = text.toString();
				normalizedTextString = TimeUtils.normalize(textString);
			}

			com.bitmovin.player.api.media.subtitle.Cue.VerticalType verticalType = com.bitmovin.player.api.media.subtitle.Cue.VerticalType.fromValue(cue.verticalType);

			com.bitmovin.player.api.media.subtitle.Cue externalCue;

			externalCue = new com.bitmovin.player.api.media.subtitle.Cue(
					time,
					0.0,
					textString,
					normalizedTextString,
					cue.bitmap,
					cue.textAlignment,
					line,
					lineType,
					lineAnchor,
					position,
					positionAnchor,
					size,
					cue.bitmapHeight,
					cue.windowColorSet,
					cue.windowColor,
					verticalType
			);

			cueEnter(externalCue);
		}
	}

	@NonNull
	private static SubtitleTrack applyForcedCallback(@NonNull SubtitleTrack subtitleTrack,
													 @Nullable PlayerEnvironment config) {
		// Without an environment or a callback the track is returned unchanged. Otherwise the
		// callback's answer replaces the track's forced flag.
		if (config == null) return subtitleTrack;

		ForcedSubtitleCallback callback = config.getPlayerConfig().getPlaybackConfig().getForcedSubtitleCallback();
		if (callback == null) return subtitleTrack;

		return copyWithForced(subtitleTrack, callback.isForcedSubtitle(subtitleTrack));
	}

	private void loadFromConfig(@Nullable SourceConfig config) {
		if (config == null) return;
		List<SubtitleTrack> subtitleTracks = SourceConfigUtils.subtitleTracks(config);
		for (SubtitleTrack track : subtitleTracks) {
			addSubtitle(track);

			// Every config track is added, but only default ones are selected. With several
			// defaults the last one wins, and SubtitleChanged is emitted for each.
			if (!track.isDefault()) continue;

			SubtitleTrack previousSubtitle = selectedSubtitle;
			setCurrentTrack(track);
			notifySubtitleChanged(previousSubtitle, selectedSubtitle);
		}
	}

	private void notifySubtitleChanged(@Nullable SubtitleTrack previousSubtitle,
									   @Nullable SubtitleTrack currentSubtitle) {
		// Forced tracks count as null before the ids are compared. Switching between off and
		// forced, or between two forced tracks, therefore emits nothing.
		previousSubtitle = withoutForced(previousSubtitle);
		currentSubtitle = withoutForced(currentSubtitle);

		// if setting the same track, do not notify a change
		if (TimeUtils.equal(trackId(previousSubtitle), trackId(currentSubtitle))) {
			return;
		}

		SourceEvent.SubtitleChanged event = new SourceEvent.SubtitleChanged(previousSubtitle, currentSubtitle);
		eventBus.emit(event);
	}
}
