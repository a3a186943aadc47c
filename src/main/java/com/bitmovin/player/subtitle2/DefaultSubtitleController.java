/*
 * Mirrors the subtitle tracks and the selection of a cast receiver and reports changes as source
 * events. The constructor seeds the list with OFF_TRACK and subscribes listeners to the messaging
 * service and the event dispatcher. setSubtitle and removeSubtitle only send messages; local state
 * changes only when the receiver replies through these listeners. A track list is requested when
 * the receiver first reports a ready state and after each loaded source, and the reply is
 * reconciled against the local list. Later player states drive changeSubtitle, and a cast stop
 * resets everything until the next ready state.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.events.MediaEvent;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.events.TypedEventListener;
import com.bitmovin.player.util.AudioLabeler;
import com.bitmovin.player.util.TimeUtils;
import com.bitmovin.player.source2.SourceCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class DefaultSubtitleController implements SubtitleController {
    // Members
    private CastMessagingService player;
    private PlayerEventDispatcher eventEmitter;
    private SourceCollection sourceProvider;

    /**
     * Starts with OFF_TRACK after construction or reset; a receiver list that omits the off id
     * makes updateAvailableSubtitles drop that entry too.
     */
    private List<SubtitleTrack> availableSubtitles;
    /**
     * Never null; OFF_TRACK stands for no subtitle and is reported outward as null.
     */
    private SubtitleTrack currentSubtitle;

    // set once the receiver has reported a ready player state
    private boolean castReady = false;

    @Inject
    public DefaultSubtitleController(CastMessagingService player, PlayerEventDispatcher eventEmitter,
                                     SourceCollection sourceProvider) {
        this.player = player;
        this.eventEmitter = eventEmitter;
        this.sourceProvider = sourceProvider;

        availableSubtitles = new ArrayList<>();
        currentSubtitle = OFF_TRACK;
        availableSubtitles.add(currentSubtitle);

        // Instance field initializers run before the constructor body, so the listener fields are
        // already set when they are registered here.
        registerListeners();
    }

    /**
     * Clearing castReady means the next ready player state triggers a fresh request for the track
     * list.
     */
    private void resetState() {
        availableSubtitles.clear();
        availableSubtitles.add(OFF_TRACK);
        currentSubtitle = OFF_TRACK;
        castReady = false;
    }

    // SubtitleController
    @Override
    public void dispose() {
        // Detaches every listener that registerListeners attached; the local list and selection
        // are left as they are.
        player.unsubscribe(availableSubtitlesListener);
        player.unsubscribe(subtitleAddedListener);
        player.unsubscribe(subtitleRemovedListener);
        player.unsubscribe(playerStateListener);
        player.unsubscribe(requestSubtitlesListener);
        eventEmitter.off(castStoppedListener);
    }

    @Override
    public List<SubtitleTrack> getAvailableSubtitles() {
        // Returns a copy, so callers cannot change the internal list.
        return new ArrayList<>(availableSubtitles);
    }

    @Override
    public SubtitleTrack getSubtitle() {
        return currentSubtitle;
    }

    @Override
    public void removeSubtitle(String uid) {
        // Only asks the receiver; the local list changes once a SubtitleRemovedEvent arrives.
        player.sendMessage("removeSubtitle", uid);
    }

    @Override
    public void setSubtitle(String uid) {
        // findTrack gives null for unknown ids, and isTrackChanged is false for null, so an
        // unknown id or the current id is not sent, while a null uid always is.
        SubtitleTrack subtitleTrack = findTrack(uid);

        // a null id is always forwarded to the receiver
        if (isTrackChanged(this.currentSubtitle, subtitleTrack) || uid == null) {
            player.sendMessage("setSubtitle", uid);
        }
    }

    private void changeSubtitle(String uid) {
        // Ids that are not listed or that equal the current id are ignored, so repeated player
        // state reports emit no duplicate change events.
        SubtitleTrack newSubtitle = this.findTrack(uid);
        if (!this.isTrackChanged(this.currentSubtitle, newSubtitle)) {
            return;
        }

        SubtitleTrack oldSubtitle = this.currentSubtitle;
        this.currentSubtitle = newSubtitle;

        // the off track is reported as no subtitle
        eventEmitter.emit(new SourceEvent.SubtitleChanged(oldSubtitle == OFF_TRACK ? null : oldSubtitle,
                newSubtitle == OFF_TRACK ? null : newSubtitle));
    }

    /**
     * Every subscription made here must have a matching unsubscribe in dispose.
     */
    private void registerListeners() {
        player.subscribeTo(PrivateCastEvent.GetAvailableSubtitles.class, availableSubtitlesListener);
        player.subscribeTo(MediaEvent.SubtitleAddedEvent.class, subtitleAddedListener);
        player.subscribeTo(MediaEvent.SubtitleRemovedEvent.class, subtitleRemovedListener);
        player.subscribeTo(PrivateCastEvent.PlayerState.class, playerStateListener);
        player.subscribeTo(MediaEvent.SourceLoadedEvent.class, requestSubtitlesListener);

        eventEmitter.on(PlayerEvent.CastStopped.class, castStoppedListener);
    }

    private void updateAvailableSubtitles(SubtitleTrack[] subtitleTracks) {
        // An empty report is ignored, so it never clears the list.
        if (subtitleTracks.length == 0) {
            return;
        }

        // Every reported track found in this copy is removed from it, leaving only tracks the
        // receiver no longer reports. Example: a local list of off, A and B with a report of off,
        // B and C leaves remaining as A and added as C.
        List<SubtitleTrack> remainingSubtitles = new ArrayList<>(this.availableSubtitles);
        List<SubtitleTrack> addedSubtitles = new ArrayList<>();

        for (int i = 0; i < subtitleTracks.length; i++) {
            if (subtitleTracks[i] == null) {
                continue;
            }

            // Matching goes by id through removeMatchingTrack, so a reported track with a known id
            // counts as existing even if its other fields differ.
            boolean isNew = !removeMatchingTrack(remainingSubtitles, subtitleTracks[i]);
            if (!isNew) {
                continue;
            }

            Source lastSource = sourceProvider.getLastSource();
            // New tracks are relabeled from the last source's config when there is one; a new
            // SubtitleTrack is built only when the label differs, and it replaces the array
            // element.
            String label = AudioLabeler.createLabel(lastSource != null ? lastSource.getConfig() : null, subtitleTracks[i]);
            if (!label.equals(subtitleTracks[i].getLabel())) {
                subtitleTracks[i] = new SubtitleTrack(subtitleTracks[i].getUrl(), label, subtitleTracks[i].getId(),
                        subtitleTracks[i].isDefault(), subtitleTracks[i].getLanguage());
            }
            addedSubtitles.add(subtitleTracks[i]);
        }

        // When nothing was added and nothing is left over, no events are emitted.
        boolean eventsRequired = addedSubtitles.size() != 0 || remainingSubtitles.size() != 0;
        if (!eventsRequired) {
            return;
        }

        // tracks still left in remainingSubtitles were not reported anymore
        for (SubtitleTrack subtitleTrack: remainingSubtitles) {
            // Removals run before additions, so SubtitleRemoved events always precede
            // SubtitleAdded events for the same report.
            this.availableSubtitles.remove(subtitleTrack);
            eventEmitter.emit(new SourceEvent.SubtitleRemoved(subtitleTrack));
        }

        for (SubtitleTrack subtitleTrack: addedSubtitles) {
            this.availableSubtitles.add(subtitleTrack);
            eventEmitter.emit(new SourceEvent.SubtitleAdded(subtitleTrack));
        }
    }

    /**
     * True only for a non-null new track when there is no old track or the ids differ.
     */
    private boolean isTrackChanged(SubtitleTrack oldTrack, SubtitleTrack newTrack) {
        return newTrack != null
                && (oldTrack == null || !TimeUtils.areIdsEqual(oldTrack.getId(), newTrack.getId()));
    }

    /**
     * Linear search by id; returns the first listed track that matches, or null.
     */
    private SubtitleTrack findTrack(String uid) {
        for (int i = 0; i < this.availableSubtitles.size(); i++) {
            if (TimeUtils.areIdsEqual(uid, this.availableSubtitles.get(i).getId())) {
                return this.availableSubtitles.get(i);
            }
        }

        return null;
    }

    /**
     * Removes at most one element, the first with a matching id, and reports whether it found one.
     */
    private static <T extends Track>  boolean removeMatchingTrack(List<T> tracks, T trackMatch) {
        for (Iterator<T> iterator = tracks.iterator(); iterator.hasNext();) {
            if (TimeUtils.areIdsEqual(trackMatch.getId(), iterator.next().getId())) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    // Listeners
    // events notifying us that there is a new subtitle.
    // just add it to our tracks list
    private final TypedEventListener<MediaEvent.SubtitleAddedEvent> subtitleAddedListener = new TypedEventListener<MediaEvent.SubtitleAddedEvent>() {
        @Override
        public void onEvent(MediaEvent.SubtitleAddedEvent event) {
            if (event.getSubtitleTrack() == null) {
                return;
            }

            SubtitleTrack subtitleTrack = event.getSubtitleTrack();
            // Tracks whose id is already listed or whose id is null are skipped, so a push never
            // adds a second entry with the same id.
            boolean alredyExists = findTrack(subtitleTrack.getId()) != null;
            if (alredyExists || subtitleTrack.getId() == null) {
                return;
            }

            Source lastSource = sourceProvider.getLastSource();
            // Relabels the same way updateAvailableSubtitles does before the track is stored and
            // announced.
            String label = AudioLabeler.createLabel(lastSource != null ? lastSource.getConfig() : null, subtitleTrack);
            if (!label.equals(subtitleTrack.getLabel())) {
                subtitleTrack = new SubtitleTrack(subtitleTrack.getUrl(), label, subtitleTrack.getId(),
                        subtitleTrack.isDefault(), subtitleTrack.getLanguage());
            }

            availableSubtitles.add(subtitleTrack);
            eventEmitter.emit(new SourceEvent.SubtitleAdded(subtitleTrack));
        }
    };

    // events notifying us that a subtitle was removed.
    // just remove it from our list
    private final TypedEventListener<MediaEvent.SubtitleRemovedEvent> subtitleRemovedListener = new TypedEventListener<MediaEvent.SubtitleRemovedEvent>() {
        @Override
        public void onEvent(MediaEvent.SubtitleRemovedEvent event) {
            if (event.getSubtitleTrack() == null) {
                return;
            }

            SubtitleTrack track = event.getSubtitleTrack();
            // Existence is checked by id, while the list removal below goes by the event's track
            // object and its equals.
            boolean exists = findTrack(track.getId()) != null;
            if (!exists) {
                return;
            }

            availableSubtitles.remove(track);
            eventEmitter.emit(new SourceEvent.SubtitleRemoved(track));
        }
    };

    private final TypedEventListener<PrivateCastEvent.PlayerState> playerStateListener = new TypedEventListener<PrivateCastEvent.PlayerState>() {
        @Override
        public void onEvent(PrivateCastEvent.PlayerState playerState) {
            PlayerState state = playerState.getPlayerState();
            if (state == null) {
                return;
            }

            // Until the first ready state, reports only wait for readiness; the ready report
            // itself requests the track list and does not change the selection.
            if (!castReady) {
                if (state.isReady()) {
                    castReady = true;
                    player.sendMessage("getAvailableSubtitles");
                }

                return;
            }

            Track subtitle = state.getSubtitle();
            // A state without a subtitle leaves the current selection unchanged.
            if (subtitle == null) {
                return;
            }

            changeSubtitle(subtitle.getId());
        }
    };

    private final TypedEventListener<MediaEvent.SourceLoadedEvent> requestSubtitlesListener = new TypedEventListener<MediaEvent.SourceLoadedEvent>() {
        @Override
        public void onEvent(MediaEvent.SourceLoadedEvent event) {
            // Each loaded source triggers a fresh list request, whose reply reaches
            // availableSubtitlesListener.
            player.sendMessage("getAvailableSubtitles");
        }
    };

    private final TypedEventListener<PrivateCastEvent.GetAvailableSubtitles> availableSubtitlesListener = new TypedEventListener<PrivateCastEvent.GetAvailableSubtitles>() {
        @Override
        public void onEvent(PrivateCastEvent.GetAvailableSubtitles event) {
            updateAvailableSubtitles(event.getSubtitleTracks());
        }
    };

    private final EventListener<PlayerEvent.CastStopped> castStoppedListener = new EventListener<PlayerEvent.CastStopped>() {
        @Override
        public void onEvent(PlayerEvent.CastStopped event) {
            // Drops all tracks and readiness without emitting removal or change events.
            resetState();
        }
    };
}
