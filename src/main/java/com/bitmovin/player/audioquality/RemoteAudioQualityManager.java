/*
 * Mirrors audio quality state from a cast receiver rather than from ExoPlayer: the available
 * qualities and quality-change notices arrive as private cast events and update local state.
 * Selecting a quality only sends a setAudioQuality message. selectedQuality changes, and
 * AudioQualityChanged is emitted, only when a RemoteAudioQualityChanged event names a known
 * target. Playback audio data is read from the last cast player state held by the base.
 */
package com.bitmovin.player.audioquality;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.events.TypedEventListener;
import com.bitmovin.player.quality2.AbstractCastQualitySelector;
import com.bitmovin.player.source2.SourceCollection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RemoteAudioQualityManager extends AbstractCastQualitySelector implements AudioQualityProvider {

    @Inject
    public RemoteAudioQualityManager(CastMessagingService castMessagingService, PlayerEventDispatcher eventEmitter, SourceCollection sourceSet) {
        super(
                "getAvailableAudioQualities",
                AUTO_QUALITY,
                castMessagingService,
                eventEmitter,
                sourceSet
        );

        // Field initializers run once super returns, so both listener fields below are already set
        // when this subscribes them.
        registerListeners();
    }

    /**
     * Replaces the quality list with the one the receiver reported.
     */
    private final TypedEventListener<PrivateCastEvent.GetAvailableAudioQualities>
            availableQualitiesListener = e -> updateQualities(e.getAudioQualities());

    private final TypedEventListener<PrivateCastEvent.RemoteAudioQualityChanged>
            remoteQualityListener = e -> {
        // A notice without a target cannot be resolved, so it is ignored.
        if (e.getTargetQualityId() == null) {
            return;
        }

        AudioQuality newQuality =
                (AudioQuality) findQualityById(e.getTargetQualityId());
        AudioQuality oldQuality =
                (AudioQuality) findQualityById(e.getSourceQualityId());

        // Unknown targets and switches to the same entry are dropped; the comparison is by
        // reference. An unknown source ID leaves oldQuality null in the emitted event.
        if (newQuality == null || newQuality == oldQuality) {
            return;
        }

        selectedQuality = newQuality;

        emitter.emit(new SourceEvent.AudioQualityChanged(oldQuality, newQuality));
    };

    @Override
    protected Quality createLabeledQuality(Quality videoQuality, String label) {
        return copyWithLabel((AudioQuality) videoQuality, label);
    }

    protected AudioQuality copyWithLabel(AudioQuality quality, String label) {
        return new AudioQuality(
                quality.getId(),
                label,
                quality.getBitrate(),
                quality.getCodec()
        );
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        eventBus.subscribeTo(PrivateCastEvent.GetAvailableAudioQualities.class, availableQualitiesListener);
        eventBus.subscribeTo(PrivateCastEvent.RemoteAudioQualityChanged.class, remoteQualityListener);
    }

    @Override
    public void dispose() {
        // This class's own listeners are removed before the base tears down its own state.
        eventBus.unsubscribe(availableQualitiesListener);
        eventBus.unsubscribe(remoteQualityListener);

        super.dispose();
    }

    @Override
    public AudioQuality getAudioQuality() {
        return (AudioQuality) selectedQuality;
    }

    @Override
    public List<AudioQuality> getAvailableAudioQualities() {
        return new ArrayList<>(qualities);
    }

    @Override
    public AudioQuality getPlaybackAudioData() {
        // Read once, so the null check and the call see the same state; null until a state has
        // been received.
        PlayerState state = castPlayerState;

        if (state != null) {
            return state.getPlaybackAudioData();
        }

        return null;
    }

    @Override
    public void setAudioQuality(String qualityId) {
        // Local selection is left unchanged here; only remoteQualityListener updates it.
        eventBus.sendMessage("setAudioQuality", qualityId);
    }

    @Override
    public void saveCurrentQuality() {
    }
}
