package com.bitmovin.player.audio;

import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.events.MediaEvent;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.events.TypedEventListener;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.SourceCollection;
import com.bitmovin.player.util.AudioLabeler;
import com.bitmovin.player.util.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Provides access to audio tracks for casting.
 */
public class CastAudioController implements AudioController {

    /**
     * Mirrors the cast receiver's audio state. The local list changes only in response to receiver
     * messages and cast stop.
     */
    private CastMessagingService castMessenger;
    private PlayerEventDispatcher eventEmitter;
    private SourceCollection sourceManager;
    private LatencySynchronizer clock;
    private List<AudioTrack> availableAudio;
    /**
     * Becomes true at the first ready player state. Until then, player states only trigger the
     * track list request.
     */
    private boolean isReady = false;
    private AudioTrack currentAudio;

    /**
     * Constructor that initializes the listeners and fields of the new instance.
     *
     * @param castMessenger    messaging service for casting
     * @param eventEmitter     the player event emitter to listens to player events
     * @param sourceManager    provides access to the sources of the player
     * @param clock            provides the current time
     */
    @Inject
    public CastAudioController(CastMessagingService castMessenger,
                               PlayerEventDispatcher eventEmitter,
                               SourceCollection sourceManager,
                               LatencySynchronizer clock) {
        this.castMessenger = castMessenger;
        this.eventEmitter = eventEmitter;
        this.sourceManager = sourceManager;
        this.clock = clock;

        availableAudio = new ArrayList<>();
        currentAudio = null;

        // Subscriptions begin at construction. dispose() must undo each one, and any new handler
        // has to be added there too.
        registerListeners();
    }

    @Override
    public void dispose() {
        castMessenger.unsubscribe(audioTracksHandler);
        castMessenger.unsubscribe(audioAddedHandler);
        castMessenger.unsubscribe(audioRemovedHandler);
        castMessenger.unsubscribe(playerStateHandler);
        castMessenger.unsubscribe(availableAudioHandler);

        eventEmitter.off(castStoppedListener);
    }

    @Override
    public AudioTrack getAudio() {
        return currentAudio;
    }

    @Override
    public List<AudioTrack> getAvailableAudio() {
        // Returns a copy so callers can't alter the mirrored list.
        return new ArrayList<AudioTrack>(availableAudio);
    }

    @Override
    public void setAudio(String id) {
        AudioTrack track = findAvailableAudio(id);

        // Only sends when the id names an available track other than the current one. The
        // receiver's next player state updates currentAudio.
        if (isAudioChanged(currentAudio, track)) {
            castMessenger.sendMessage("setAudio", id);
        }
    }

    /**
     * Keep track of currently active audio rendition.
     *
     * @param id  id of the active rendition
     */
    private void updateCurrentAudio(String id) {
        AudioTrack selectedTrack = findAvailableAudio(id);
        // Ids not in the list and the id already current are ignored, so no AudioChanged is
        // emitted for them.
        if (!isAudioChanged(currentAudio, selectedTrack)) {
            return;
        }

        AudioTrack previousAudioTrack = currentAudio;
        currentAudio = selectedTrack;

        eventEmitter.emit(new SourceEvent.AudioChanged(previousAudioTrack, selectedTrack));
    }

    /**
     * Reset the audio tracks when cast has stopped.
     */
    private void reset() {
        availableAudio.clear();
        currentAudio = null;
        isReady = false;
    }

    /**
     * Registers the event listeners.
     */
    private void registerListeners() {
        castMessenger.subscribeTo(PrivateCastEvent.GetAvailableAudio.class, audioTracksHandler);
        castMessenger.subscribeTo(MediaEvent.AudioAddedEvent.class, audioAddedHandler);
        castMessenger.subscribeTo(MediaEvent.AudioRemovedEvent.class, audioRemovedHandler);
        castMessenger.subscribeTo(PrivateCastEvent.PlayerState.class, playerStateHandler);
        castMessenger.subscribeTo(MediaEvent.SourceLoadedEvent.class, availableAudioHandler);

        eventEmitter.on(PlayerEvent.CastStopped.class, castStoppedListener);
    }

    /**
     * Compares if new audio rendition differs from old audio rendition.
     *
     * @param oldAudio previously active audio rendition
     * @param newAudio possibly new selected audio rendition
     * @return true if newAudio represents a different audio rendition from the oldAudio
     */
    private boolean isAudioChanged(AudioTrack oldAudio, AudioTrack newAudio) {
        // A null new track is never a change, so the current track is never cleared this way.
        return newAudio != null && (oldAudio == null || !TimeUtils.areEqual(oldAudio.getId(), newAudio.getId()));
    }

    /**
     * Check if the list of available audio changed. If changed, falls back to internal logic to notify player events
     * for changed and update rendition sets.
     *
     * @param castAudioTracks  list of available audio renditions
     */
    private void updateAvailableAudio(AudioTrack[] castAudioTracks) {
        List<AudioTrack> oldAudio = new ArrayList<>(availableAudio);
        List<AudioTrack> newAudio = new ArrayList<>();

        for (int i = 0; i < castAudioTracks.length; i++) {
            // Matched tracks are removed from oldAudio. Whatever remains afterwards has
            // disappeared from the receiver.
            if (castAudioTracks[i] == null || removeMatchingTrack(oldAudio, castAudioTracks[i])) {
                continue;
            }

            // Get the audio label and create a new audio track if it differs from the original label
            Source lastSource = sourceManager.getLastSource();
            String newLabel = AudioLabeler.resolveLabel(lastSource != null ? lastSource.getConfig() : null, castAudioTracks[i]);

            // AudioTrack is rebuilt only when the labeler gives a different label.
            if (!newLabel.equals(castAudioTracks[i].getLabel())) {
                castAudioTracks[i] = new AudioTrack(
                        castAudioTracks[i].getUrl(),
                        newLabel,
                        castAudioTracks[i].getId(),
                        castAudioTracks[i].isDefault(),
                        castAudioTracks[i].getLanguage(),
                        castAudioTracks[i].getRoles());
            }

            newAudio.add(castAudioTracks[i]);
        }

        // Both lists are empty. Stop the execution.
        if (newAudio.size() == 0 && oldAudio.size() == 0) {
            return;
        }

        // Tracks left in oldAudio are no longer available
        for (AudioTrack track : oldAudio) {
            availableAudio.remove(track);
            eventEmitter.emit(new SourceEvent.AudioRemoved(track, getCurrentTime()));
        }

        for (AudioTrack track: newAudio) {
            availableAudio.add(track);
            eventEmitter.emit(new SourceEvent.AudioAdded(track, getCurrentTime()));
        }
    }

    /**
     * Finds and removes an audio track which has the same id from a given list of audio tracks.
     *
     * @param audioTracks the list of audio track from which the audio track should be removed
     * @param toRemove the audio track which should be removed from the list
     * @param <T> the track type
     * @return true if one audio track was remove, false if no audio track was removed
     */
    private static <T extends Track> boolean removeMatchingTrack(List<T> audioTracks, T toRemove) {
        // Only the first track with an equal id is removed, so duplicate ids in the list stay.
        for (Iterator<T> i = audioTracks.iterator(); i.hasNext(); ) {
            T v = i.next();
            if (TimeUtils.areEqual(toRemove.getId(), v.getId())) {
                i.remove();
                return true;
            }
        }

        return false;
    }

    /**
     * Iterates the list of available audio renditions to return the rendition for the requested ID.
     *
     * @param trackId  ID of the audio track to return
     * @return AudioTrack with id, null if no match
     */
    private AudioTrack findAvailableAudio(String trackId) {
        for (int i = 0; i < availableAudio.size(); i++) {
            // A track with a null id in the list would throw here.
            if (availableAudio.get(i).getId().equals(trackId)) {
                return availableAudio.get(i);
            }
        }

        return null;
    }

    private double getCurrentTime() {
        return clock.getCurrentTime();
    }

    /**
     * Fetch the list of available audio renditions from the Cast receiver.
     */
    private final TypedEventListener<MediaEvent.SourceLoadedEvent> availableAudioHandler = new TypedEventListener<MediaEvent.SourceLoadedEvent>() {
        @Override
        public void onEvent(MediaEvent.SourceLoadedEvent event) {
            // Every source load asks the receiver for its full track list again.
            castMessenger.sendMessage("getAvailableAudio");
        }
    };

    /**
     * Update list of available audio tracks when in Cast session.
     */
    private final TypedEventListener<PrivateCastEvent.GetAvailableAudio> audioTracksHandler = new TypedEventListener<PrivateCastEvent.GetAvailableAudio>() {
        @Override
        public void onEvent(PrivateCastEvent.GetAvailableAudio event) {
            updateAvailableAudio(event.getAudioTracks());
        }
    };

    /**
     * Listen to "AudioAdded" events when in Cast session.
     * Updates available audio list and emit own player event.
     */
    private final TypedEventListener<MediaEvent.AudioAddedEvent> audioAddedHandler = new TypedEventListener<MediaEvent.AudioAddedEvent>() {
        @Override
        public void onEvent(MediaEvent.AudioAddedEvent event) {
            if (event.getAudioTrack() == null) {
                return;
            }

            AudioTrack audioTrack = event.getAudioTrack();

            if (audioTrack.getId() == null) {
                return;
            }

            // Tracks with an id already present are ignored, so repeated add events emit nothing.
            if (findAvailableAudio(audioTrack.getId()) != null) {
                return;
            }

            // Get the audio label and create a new audio track if it differs from the original label
            Source lastSource = sourceManager.getLastSource();
            String newLabel = AudioLabeler.resolveLabel(lastSource != null ? lastSource.getConfig() : null, audioTrack);

            if (!newLabel.equals(audioTrack.getLabel())) {
                audioTrack = new AudioTrack(audioTrack.getUrl(), newLabel, audioTrack.getId(),
                        audioTrack.isDefault(), audioTrack.getLanguage(), audioTrack.getRoles());
            }

            availableAudio.add(audioTrack);
            eventEmitter.emit(new SourceEvent.AudioAdded(audioTrack, getCurrentTime()));
        }
    };


    /**
     * Listen to "AudioRemoved" events when in Cast session.
     * Updates available audio list and emit own player event.
     */
    private final TypedEventListener<MediaEvent.AudioRemovedEvent> audioRemovedHandler = new TypedEventListener<MediaEvent.AudioRemovedEvent>() {
        @Override
        public void onEvent(MediaEvent.AudioRemovedEvent event) {
            if (event.getAudioTrack() == null) {
                return;
            }

            AudioTrack audioTrack = event.getAudioTrack();

            AudioTrack storedTrack = findAvailableAudio(audioTrack.getId());
            if (storedTrack == null) {
                return;
            }

            // Removal uses the stored instance found by id, which may be relabelled and differ
            // from the event's track.
            availableAudio.remove(storedTrack);

            eventEmitter.emit(new SourceEvent.AudioRemoved(audioTrack, getCurrentTime()));
        }
    };

    /**
     * Detect currently active audio rendition when in Cast session.
     */
    private final TypedEventListener<PrivateCastEvent.PlayerState> playerStateHandler = new TypedEventListener<PrivateCastEvent.PlayerState>() {
        @Override
        public void onEvent(PrivateCastEvent.PlayerState event) {
            PlayerState playerState = event.getPlayerState();

            if (playerState == null) {
                return;
            }

            // The first ready state only requests the track list; the active track is read from
            // later states.
            if (!isReady) {
                if (playerState.isReady()) {
                    isReady = true;
                    castMessenger.sendMessage("getAvailableAudio");
                }

                return;
            }

            Track track = playerState.getAudio();
            if (track != null) {
                updateCurrentAudio(track.getId());
            }
        }
    };

    /**
     * Cast stop clears all tracks without events and makes the next session wait for ready again.
     */
    private final EventListener<PlayerEvent.CastStopped> castStoppedListener = event -> reset();
}
