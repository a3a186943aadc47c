/*
 * Declares subscription by Kotlin event class with function handlers, and adds overloads that take
 * a Class and an EventListener. Each overload forwards to a static helper in DefaultImpls. The
 * helper converts the Class with getKotlinClass and wraps the listener in a new ListenerFunction
 * before calling the function form. ListenerFunction compares by the wrapped listener, so a later
 * off() with the same listener builds a fresh wrapper that still matches the one on() registered.
 */
package com.bitmovin.player.api.event;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/**
 * Something listeners subscribe to by event class. The listener-object forms turn each
 * EventListener into a function that equals any other function made from the same listener, so
 * off() finds what on() added.
 */
public interface EventEmitter<T extends Event> {

    <E extends T> void on(KClass<E> eventClass, Function1<? super E, Unit> action);

    <E extends T> void next(KClass<E> eventClass, Function1<? super E, Unit> action);

    <E extends T> void off(KClass<E> eventClass, Function1<? super E, Unit> action);

    <E extends T> void off(Function1<? super E, Unit> action);

    /**
     * Implementers inherit these overloads and only need to provide the four function forms above.
     */
    default <E extends T> void on(Class<E> eventClass, EventListener<E> eventListener) {
        DefaultImpls.on(this, eventClass, eventListener);
    }

    default <E extends T> void next(Class<E> eventClass, EventListener<E> eventListener) {
        DefaultImpls.next(this, eventClass, eventListener);
    }

    default <E extends T> void off(Class<E> eventClass, EventListener<E> eventListener) {
        DefaultImpls.off(this, eventClass, eventListener);
    }

    default <E extends T> void off(EventListener<E> eventListener) {
        DefaultImpls.off(this, eventListener);
    }

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static <T extends Event, E extends T> void on(EventEmitter<T> emitter, Class<E> eventClass, EventListener<E> eventListener) {
            // A new wrapper is made on every call, so registering one listener twice hands the
            // emitter two equal functions.
            emitter.on(JvmClassMappingKt.getKotlinClass(eventClass), new ListenerFunction<E>(eventListener));
        }

        public static <T extends Event, E extends T> void next(EventEmitter<T> emitter, Class<E> eventClass, EventListener<E> eventListener) {
            emitter.next(JvmClassMappingKt.getKotlinClass(eventClass), new ListenerFunction<E>(eventListener));
        }

        public static <T extends Event, E extends T> void off(EventEmitter<T> emitter, Class<E> eventClass, EventListener<E> eventListener) {
            emitter.off(JvmClassMappingKt.getKotlinClass(eventClass), new ListenerFunction<E>(eventListener));
        }

        public static <T extends Event, E extends T> void off(EventEmitter<T> emitter, EventListener<E> eventListener) {
            // With no event class, the emitter must find the function by equality alone, which
            // ListenerFunction.equals provides.
            emitter.<E>off(new ListenerFunction<E>(eventListener));
        }
    }

    /**
     * A function that calls a listener's onEvent; two of them are equal when their listeners are.
     */
    final class ListenerFunction<E extends Event> implements Function1<E, Unit> {
        private final EventListener<E> listener;

        public ListenerFunction(EventListener<E> listener) {
            this.listener = listener;
        }

        @Override
        public Unit invoke(E event) {
            listener.onEvent(event);
            // Function1 needs a Unit result, while the listener returns nothing.
            return Unit.INSTANCE;
        }

        @Override
        public boolean equals(Object other) {
            // Delegates to the listener's own equals, so a listener class that overrides equals
            // makes distinct listener objects interchangeable for off().
            return other instanceof ListenerFunction && ((ListenerFunction<?>) other).listener.equals(listener);
        }

        @Override
        public int hashCode() {
            // Matches equals, so hash-based listener stores find the wrapper.
            return listener.hashCode();
        }
    }
}
