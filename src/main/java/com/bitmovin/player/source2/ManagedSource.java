/*
 * Extends the public Source with what the player needs to manage a source internally: attaching a
 * SourceBundle, buffer level queries per buffer type and media type, an id, an event emitter,
 * release, a metadata schedule and a media source factory. The nested DefaultImpls holds static
 * forwarders for the event subscription methods. Each one null-checks its listener arguments and
 * then delegates to Source.DefaultImpls, so ManagedSource adds no subscription behaviour of its
 * own.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.events.EventFrameRegistry;
import com.bitmovin.player.datasource.DrmMediaSourceFactory;
import com.bitmovin.player.dashmetadata.MetadataEvent;
import com.bitmovin.player.config.Schedule;

import kotlin.jvm.internal.Intrinsics;

public interface ManagedSource extends Source {
    void attach(SourceBundle bundle);

    BufferLevel getBufferLevel(BufferType bufferType, MediaType mediaType);

    String getId();

    EventFrameRegistry getEventEmitter();

    void release();

    Schedule<MetadataEvent> getMetadataSchedule();

    DrmMediaSourceFactory getMediaSourceFactory();

    public static final class DefaultImpls {
        /**
         * The event class and the listener are checked with checkNotNullParameter, which throws on
         * null before delegation. The managedSource argument itself is passed through unchecked.
         */
        public static <E extends SourceEvent> void next(ManagedSource managedSource, Class<E> eventClass, EventListener<E> eventListener) {
            Intrinsics.checkNotNullParameter(eventClass, "eventClass");
            Intrinsics.checkNotNullParameter(eventListener, "eventListener");
            Source.DefaultImpls.next(managedSource, eventClass, eventListener);
        }

        public static <E extends SourceEvent> void off(ManagedSource managedSource, Class<E> eventClass, EventListener<E> eventListener) {
            Intrinsics.checkNotNullParameter(eventClass, "eventClass");
            Intrinsics.checkNotNullParameter(eventListener, "eventListener");
            Source.DefaultImpls.off(managedSource, eventClass, eventListener);
        }

        public static <E extends SourceEvent> void on(ManagedSource managedSource, Class<E> eventClass, EventListener<E> eventListener) {
            Intrinsics.checkNotNullParameter(eventClass, "eventClass");
            Intrinsics.checkNotNullParameter(eventListener, "eventListener");
            Source.DefaultImpls.on(managedSource, eventClass, eventListener);
        }

        /**
         * This overload takes no event class, so only the listener is checked before forwarding.
         */
        public static <E extends SourceEvent> void off(ManagedSource managedSource, EventListener<E> eventListener) {
            Intrinsics.checkNotNullParameter(eventListener, "eventListener");
            Source.DefaultImpls.off(managedSource, eventListener);
        }
    }
}
