/*
 * Handler-backed event bus for public player events; emit null-checks the event and passes it to
 * the inherited dispatch, whose delivery is defined by BaseEventBus.
 */
package com.bitmovin.player.events;

import android.os.Handler;

import com.bitmovin.player.api.event.Event;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public class MainEventEmitter extends BaseEventBus<Event, TimestampedEvent> implements PlayerEventDispatcher {

    @Inject
    public MainEventEmitter(Handler mainHandler) {
        super(mainHandler);
        Intrinsics.checkNotNullParameter(mainHandler, "mainHandler");
    }

    @Override
    public <E extends Event> void emit(E event) {
        Intrinsics.checkNotNullParameter(event, "event");
        dispatch(event);
    }

}
