/*
 * Tracks the video qualities of a cast session. Available-qualities and quality-changed events
 * arrive on the eventBus, update the base class's quality list and selectedQuality, and are
 * re-emitted as VideoQualityChanged events. setVideoQuality only sends a message; within this
 * class, selectedQuality changes only when a RemoteVideoQualityChanged event is handled. Listeners
 * are subscribed in the constructor and unsubscribed in dispose before the base class disposes.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.events.TypedEventListener;
import com.bitmovin.player.quality2.AbstractCastQualitySelector;
import com.bitmovin.player.source2.SourceCollection;

import javax.inject.Inject;

public class RemoteVideoQualityController extends AbstractCastQualitySelector implements VideoQualityProvider {

    private final TypedEventListener<PrivateCastEvent.GetAvailableVideoQualities> availableQualitiesListener = qualityEvent -> {
      // Replaces the known quality list with the list carried by the event, through the inherited
      // updateQualities.
      updateQualities(qualityEvent.getVideoQualities());
    };

    private final TypedEventListener<PrivateCastEvent.RemoteVideoQualityChanged> qualityChangedListener = qualityEvent -> {
        VideoQuality quality;

        // Events without a target id are ignored, so neither selectedQuality nor the emitted
        // events change.
        if (qualityEvent.getTargetQualityId() == null) {
            return;
        }

        quality = (VideoQuality) findQualityById(qualityEvent.getTargetQualityId());

        VideoQuality sourceQuality = (VideoQuality) findQualityById(qualityEvent.getSourceQualityId());

        // An event is emitted only when the target id resolves to a known quality that is a
        // different object from the source quality. An unknown target, or a target equal to the
        // source, changes nothing.
        if (quality != null && quality != sourceQuality) {
            this.selectedQuality = quality;
            emitter.emit(new SourceEvent.VideoQualityChanged(sourceQuality, quality));
        }
    };

    @Inject
    public RemoteVideoQualityController(CastMessagingService playbackSession,
                                      PlayerEventDispatcher trackStore,
                                      SourceCollection castEventBus) {

        super("getAvailableVideoQualities", VideoQualityProvider.AUTO_QUALITY, playbackSession, trackStore, castEventBus);
        // This runs after field initialization, so both listener fields are non-null when they are
        // subscribed.
        registerListeners();
    }

    @Override
    protected Quality createLabeledQuality(Quality quality, String label) {
        // The label is applied by building a new VideoQuality; the quality passed in is not
        // modified.
        return copyWithLabel((VideoQuality) quality, label);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        eventBus.subscribeTo(PrivateCastEvent.GetAvailableVideoQualities.class, availableQualitiesListener);
        eventBus.subscribeTo(PrivateCastEvent.RemoteVideoQualityChanged.class, qualityChangedListener);
    }

    @Override
    public void dispose() {
        eventBus.unsubscribe(availableQualitiesListener);
        eventBus.unsubscribe(qualityChangedListener);

        super.dispose();
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
      PlayerState playerState = castPlayerState;
      // Returns null while castPlayerState is null.
      return playerState != null ? playerState.getPlaybackVideoData() : null;
    }

    @Override
    public VideoQuality getVideoQuality() {
        return (VideoQuality) selectedQuality;
    }

    @Override
    public void setVideoQuality(String qualityId) {
        // Only sends the id. getVideoQuality reflects the change only after a matching
        // RemoteVideoQualityChanged event is handled.
        eventBus.sendMessage("setVideoQuality", qualityId);
    }

    protected VideoQuality copyWithLabel(VideoQuality quality, String label) {
        // Copies id, bitrate, codec, frame rate, width and height unchanged and replaces only the
        // label.
        return new VideoQuality(
                quality.getId(),
                label,
                quality.getBitrate(),
                quality.getCodec(),
                quality.getFrameRate(),
                quality.getWidth(),
                quality.getHeight()
        );
    }
}
