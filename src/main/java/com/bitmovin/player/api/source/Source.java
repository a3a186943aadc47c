/*
 * Contract for a playable source built from a SourceConfig. It exposes the source's state, timing,
 * qualities and thumbnails, and emits SourceEvent subtypes through EventEmitter.
 */
package com.bitmovin.player.api.source;

import com.bitmovin.player.api.TimeRange;
import com.bitmovin.player.api.event.EventEmitter;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.api.media.video.quality.VideoQuality;

import java.util.List;

/**
 * A piece of media a player plays, made from a SourceConfig, with the events it emits.
 */
public interface Source extends EventEmitter<SourceEvent> {
    SourceConfig getConfig();

    boolean isActive();

    boolean isAttachedToPlayer();

    LoadingState getLoadingState();

    double getDuration();

    TimeRange getSeekableRange();

    List<VideoQuality> getAvailableVideoQualities();

    Thumbnail getThumbnail(double time);

    /**
     * Bodies of the listener-object forms, for implementations that pass their calls on.
     */
    final class DefaultImpls {
        /**
         * Private constructor, because the class holds only static helpers.
         */
        private DefaultImpls() {
        }

        /**
         * Each helper passes the source itself as the emitter, plus its other arguments unchanged,
         * to the matching EventEmitter.DefaultImpls method. A Source implementation therefore gets
         * the same behavior without redefining it.
         */
        public static <E extends SourceEvent> void on(Source source, Class<E> eventClass, EventListener<E> eventListener) {
            EventEmitter.DefaultImpls.on(source, eventClass, eventListener);
        }

        public static <E extends SourceEvent> void next(Source source, Class<E> eventClass, EventListener<E> eventListener) {
            EventEmitter.DefaultImpls.next(source, eventClass, eventListener);
        }

        public static <E extends SourceEvent> void off(Source source, Class<E> eventClass, EventListener<E> eventListener) {
            EventEmitter.DefaultImpls.off(source, eventClass, eventListener);
        }

        /**
         * Unlike the form above, this off takes no event class; which listeners it removes is
         * decided by EventEmitter.
         */
        public static <E extends SourceEvent> void off(Source source, EventListener<E> eventListener) {
            EventEmitter.DefaultImpls.off(source, eventListener);
        }
    }
}
