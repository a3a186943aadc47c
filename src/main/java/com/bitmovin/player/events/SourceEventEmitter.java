/*
 * Event bus for one source's events: emit first dispatches to the bus's own subscribers, then
 * forwards the event to the player dispatcher set by addFrameListener, but only while the
 * ManagedSource set by setSource is active.
 */
package com.bitmovin.player.events;

import android.os.Handler;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.source2.ManagedSource;

import kotlin.jvm.internal.Intrinsics;

public final class SourceEventEmitter extends BaseEventBus<SourceEvent, TimestampedEvent> implements EventFrameRegistry {

    private ManagedSource source;
    private PlayerEventDispatcher playerEventEmitter;

    public SourceEventEmitter(Handler mainHandler) {
        super(mainHandler);
        Intrinsics.checkNotNullParameter(mainHandler, "mainHandler");
    }

    @Override
    public void addFrameListener(PlayerEventDispatcher playerEventEmitter) {
        Intrinsics.checkNotNullParameter(playerEventEmitter, "playerEventEmitter");
        // A later call replaces the previous dispatcher, since only one is held.
        this.playerEventEmitter = playerEventEmitter;
    }

    public void setSource(ManagedSource source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    @Override
    public <E extends SourceEvent> void emit(E event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Local dispatch runs before the source checks, so local subscribers receive the event
        // even when a missing source or dispatcher then throws.
        dispatch(event);
        Source source = this.source;
        if (source == null) {
            // Throws if setSource was never called, so setSource must come before the first emit.
            Intrinsics.throwUninitializedPropertyAccessException("source");
        }
        // the event is forwarded to the player only while this source is active
        if (source.isActive()) {
            PlayerEventEmitter emitter = this.playerEventEmitter;
            if (emitter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerEventEmitter");
            }
            emitter.emit(event);
        }
    }

}
