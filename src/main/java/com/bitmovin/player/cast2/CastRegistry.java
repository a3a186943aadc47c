/*
 * Static lookup tables that map string names to the types behind them. castMethods pairs each
 * method name with the private cast event class and the array class of its result; castEvents
 * pairs each event name with one event class. Both are built once in static initializers and then
 * wrapped as unmodifiable views, so a put or remove through them throws
 * UnsupportedOperationException.
 */
package com.bitmovin.player.cast2;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.events.MediaEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CastRegistry {

    /**
     * Four entries, each pairing an event class with an array result type; get with a name not
     * listed returns null.
     */
    public static final Map<String, CastMethodSpec> castMethods;

    static {
        // Backed by a HashMap, so iteration order does not follow insertion order, and a repeated
        // key would replace the earlier spec.
        Map<String, CastMethodSpec> castMethodsMap = new HashMap<>();

        castMethodsMap.put("getAvailableSubtitles", new CastMethodSpec(PrivateCastEvent.GetAvailableSubtitles.class, SubtitleTrack[].class));
        castMethodsMap.put("getAvailableAudio", new CastMethodSpec(PrivateCastEvent.GetAvailableAudio.class, AudioTrack[].class));
        castMethodsMap.put("getAvailableVideoQualities", new CastMethodSpec(PrivateCastEvent.GetAvailableVideoQualities.class, VideoQuality[].class));
        castMethodsMap.put("getAvailableAudioQualities", new CastMethodSpec(PrivateCastEvent.GetAvailableAudioQualities.class, AudioQuality[].class));

        castMethods = Collections.unmodifiableMap(castMethodsMap);
    }

    /**
     * Seven entries; the two quality-change names map to PrivateCastEvent classes, the other five
     * to MediaEvent classes.
     */
    public static final Map<String, CastEventSpec> castEvents;

    static {
        Map<String, CastEventSpec> castEventsMap = new HashMap<>();

        castEventsMap.put("onAudioAdded", new CastEventSpec(MediaEvent.AudioAddedEvent.class));
        castEventsMap.put("onAudioRemoved", new CastEventSpec(MediaEvent.AudioRemovedEvent.class));
        castEventsMap.put("onSubtitleAdded", new CastEventSpec(MediaEvent.SubtitleAddedEvent.class));
        castEventsMap.put("onSubtitleRemoved", new CastEventSpec(MediaEvent.SubtitleRemovedEvent.class));
        castEventsMap.put("onVideoQualityChanged", new CastEventSpec(PrivateCastEvent.RemoteVideoQualityChanged.class));
        castEventsMap.put("onAudioQualityChanged", new CastEventSpec(PrivateCastEvent.RemoteAudioQualityChanged.class));
        castEventsMap.put("onSourceLoaded", new CastEventSpec(MediaEvent.SourceLoadedEvent.class));

        castEvents = Collections.unmodifiableMap(castEventsMap);
    }

}
