package com.bitmovin.player.events;

import kotlin.f.a.b_2;
import kotlin.f.b.n;
import kotlin.t;

public interface TypedEventEmitter<I extends TimestampedEvent> {

    <E extends I> void listen(b_2<? super E, t> listener);

    <E extends I> void subscribe(TypedEventListener<E> eventListener);

    <E extends I> void subscribeTo(Class<E> eventClass, TypedEventListener<E> eventListener);

    <E extends I> void subscribeWith(kotlin.k.c<E> type, b_2<? super E, t> action);

    public final class DefaultImpls {
        /**
         * Wraps the listener in a function reference and registers it for all private events.
         */
        public static <I extends TimestampedEvent, E extends I> void subscribeListener(TypedEventEmitter<I> emitter, TypedEventListener<E> eventListener) {
            n.d(emitter, "this");
            n.d(eventListener, "eventListener");
            // function reference bound to the listener's onEvent
            final class ListenerReference extends kotlin.f.b.l implements b_2 {
                public final void forward(E event) {
                    ((TypedEventListener) receiver).onEvent(event);
                }

                @Override
                public Object invoke(Object event) {
                    forward((E) (TimestampedEvent) event);
                    // Returns Unit, which the function type requires.
                    return t.a;
                }

                ListenerReference(Object listener) {
                    super(1, listener, TypedEventListener.class, "onEvent", "onEvent(Lcom/bitmovin/player/event/PrivateEvent;)V", 0);
                }
            }
            emitter.listen(new ListenerReference(eventListener));
        }

        /**
         * Same as subscribeListener, but limited to eventClass.
         */
        public static <I extends TimestampedEvent, E extends I> void subscribeToClass(TypedEventEmitter<I> emitter, Class<E> eventClass, TypedEventListener<E> eventListener) {
            n.d(emitter, "this");
            n.d(eventClass, "eventClass");
            n.d(eventListener, "eventListener");
            // function reference bound to the listener's onEvent
            final class ListenerReference extends kotlin.f.b.l implements b_2 {
                public final void forward(E event) {
                    ((TypedEventListener) receiver).onEvent(event);
                }

                @Override
                public Object invoke(Object event) {
                    forward((E) (TimestampedEvent) event);
                    return t.a;
                }

                ListenerReference(Object listener) {
                    super(1, listener, TypedEventListener.class, "onEvent", "onEvent(Lcom/bitmovin/player/event/PrivateEvent;)V", 0);
                }
            }
            // Converts the Java Class to a Kotlin class for use as the registry key.
            emitter.subscribeWith(kotlin.f.a_2.a(eventClass), new ListenerReference(eventListener));
        }
    }

}
