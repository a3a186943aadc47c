/*
 * Buffers events and later hands them, oldest first, to a PlayerEventDispatcher: enqueue appends
 * at the tail, and flush drains from the head until the deque is empty.
 */
package com.bitmovin.player.events;

import com.bitmovin.player.api.event.Event;

import java.util.Deque;
import java.util.concurrent.LinkedBlockingDeque;

public class EventQueue {
    private final PlayerEventDispatcher emitter;
    private final Deque<QueuedEvent> queue = new LinkedBlockingDeque<>();

    public EventQueue(PlayerEventDispatcher emitter) {
        this.emitter = emitter;
    }

    public <E extends Event> void enqueue(E event) {
        queue.add(new QueuedEvent<>(event));
    }

    public void flush() {
        // The head is re-checked on each pass, so an event enqueued before the loop finds the
        // deque empty is emitted in the same flush.
        while (queue.peek() != null) {
            QueuedEvent queuedEvent = queue.poll();
            emitter.emit(queuedEvent.getEvent());
        }
    }

    private static class QueuedEvent<E extends Event> {
        private final E event;

        public QueuedEvent(E event) {
            this.event = event;
        }

        public E getEvent() {
            return event;
        }
    }
}
