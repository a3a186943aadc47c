/*
 * Contract for an emitter that carries two event families: public events of type T, reachable
 * through the Kotlin and Java listener interfaces it extends, and private timestamped events of
 * type I, reachable through TypedEventEmitter. DefaultImpls holds static bodies for the
 * Java-facing methods; each checks its arguments for null and forwards to the matching helper of
 * EventEmitter or TypedEventEmitter, passing the emitter itself as the receiver.
 */
package com.bitmovin.player.events;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventEmitter;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.JavaEventEmitter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public interface PlayerEventEmitter<T extends Event, I extends TimestampedEvent> extends EventEmitter<T>, JavaEventEmitter, TypedEventEmitter<I> {

    /**
     * Both clearWhere and removeWhere select by event class through a predicate rather than by
     * listener.
     */
    void clearWhere(Function1<? super kotlin.reflect.KClass<? extends Event>, Boolean> predicate);

    <E extends T> void emit(E event);

    <E extends I> void emitPrivate(E event);

    void removeWhere(Function1<? super kotlin.reflect.KClass<? extends Event>, Boolean> predicate);

    <E extends T> void subscribe(kotlin.reflect.KClass<E> type, Function1<? super E, kotlin.Unit> action);

    <E extends T> void subscribeOnce(kotlin.reflect.KClass<E> type, Function1<? super E, kotlin.Unit> action);

    public final class DefaultImpls {
        /**
         * Java overload taking a Class; it forwards to EventEmitter's on helper, which gets this
         * emitter as its receiver.
         */
        public static <T extends Event, I extends TimestampedEvent, E extends T> void subscribeClass(PlayerEventEmitter emitter, Class<E> eventClass, EventListener<E> eventListener) {
            // The receiver is checked under the name this, matching the implicit receiver of an
            // interface method.
            Intrinsics.checkNotNullParameter(emitter, "this");
            Intrinsics.checkNotNullParameter(eventClass, "eventClass");
            Intrinsics.checkNotNullParameter(eventListener, "eventListener");
            EventEmitter.DefaultImpls.on(emitter, eventClass, eventListener);
        }

        /**
         * Forwards to TypedEventEmitter.DefaultImpls.subscribeListener; see that helper for what
         * it does with the listener.
         */
        public static <T extends Event, I extends TimestampedEvent, E extends I> void subscribePrivate(PlayerEventEmitter emitter, TypedEventListener<E> eventListener) {
            Intrinsics.checkNotNullParameter(emitter, "this");
            Intrinsics.checkNotNullParameter(eventListener, "eventListener");
            TypedEventEmitter.DefaultImpls.subscribeListener(emitter, eventListener);
        }

        /**
         * Registers a Java listener for one private event class by way of subscribeToClass, which
         * wraps it as a Kotlin function.
         */
        public static <T extends Event, I extends TimestampedEvent, E extends I> void subscribePrivateClass(PlayerEventEmitter emitter, Class<E> eventClass, TypedEventListener<E> eventListener) {
            Intrinsics.checkNotNullParameter(emitter, "this");
            Intrinsics.checkNotNullParameter(eventClass, "eventClass");
            Intrinsics.checkNotNullParameter(eventListener, "eventListener");
            TypedEventEmitter.DefaultImpls.subscribeToClass(emitter, eventClass, eventListener);
        }

        /**
         * Delegates to EventEmitter's next helper with the same class and listener.
         */
        public static <T extends Event, I extends TimestampedEvent, E extends T> void subscribeOnce(PlayerEventEmitter emitter, Class<E> eventClass, EventListener<E> eventListener) {
            Intrinsics.checkNotNullParameter(emitter, "this");
            Intrinsics.checkNotNullParameter(eventClass, "eventClass");
            Intrinsics.checkNotNullParameter(eventListener, "eventListener");
            EventEmitter.DefaultImpls.next(emitter, eventClass, eventListener);
        }

        /**
         * Class-scoped removal through EventEmitter's off helper; unsubscribeListener below uses
         * the off overload that takes no class.
         */
        public static <T extends Event, I extends TimestampedEvent, E extends T> void unsubscribeClass(PlayerEventEmitter emitter, Class<E> eventClass, EventListener<E> eventListener) {
            Intrinsics.checkNotNullParameter(emitter, "this");
            Intrinsics.checkNotNullParameter(eventClass, "eventClass");
            Intrinsics.checkNotNullParameter(eventListener, "eventListener");
            EventEmitter.DefaultImpls.off(emitter, eventClass, eventListener);
        }

        public static <T extends Event, I extends TimestampedEvent, E extends T> void unsubscribeListener(PlayerEventEmitter emitter, EventListener<E> eventListener) {
            Intrinsics.checkNotNullParameter(emitter, "this");
            Intrinsics.checkNotNullParameter(eventListener, "eventListener");
            EventEmitter.DefaultImpls.off(emitter, eventListener);
        }
    }
}
