/*
 * Contract for subscribing and unsubscribing private timestamped events, either by Kotlin function
 * or by Java TypedEventListener. DefaultImpls adapts a Java listener into a Function1 so that both
 * listener forms reach the Function1-based subscribeWith and unsubscribe.
 */
package com.bitmovin.player.events;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public interface TypedEventEmitter<I extends TimestampedEvent> {

    <E extends I> void unsubscribe(Function1<? super E, Unit> listener);

    <E extends I> void unsubscribe(TypedEventListener<E> eventListener);

    <E extends I> void subscribeTo(Class<E> eventClass, TypedEventListener<E> eventListener);

    <E extends I> void subscribeWith(kotlin.reflect.KClass<E> type, Function1<? super E, Unit> action);

    public final class DefaultImpls {
        /**
         * Wraps the listener in a function reference and removes it from all private events.
         */
        public static <I extends TimestampedEvent, E extends I> void subscribeListener(TypedEventEmitter<I> emitter, TypedEventListener<E> eventListener) {
            Intrinsics.checkNotNullParameter(emitter, "this");
            Intrinsics.checkNotNullParameter(eventListener, "eventListener");
            // function reference bound to the listener's onEvent
            final class ListenerReference extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
                public final void forward(E event) {
                    ((TypedEventListener) receiver).onEvent(event);
                }

                @Override
                public Object invoke(Object event) {
                    // Casts through TimestampedEvent, so an argument that is not a timestamped
                    // event fails with ClassCastException before onEvent runs.
                    forward((E) (TimestampedEvent) event);
                    return Unit.INSTANCE;
                }

                ListenerReference(Object listener) {
                    // Passes arity 1, the listener as bound receiver, and the owner, name and
                    // signature that function-reference equality compares.
                    super(1, listener, TypedEventListener.class, "onEvent", "onEvent(Lcom/bitmovin/player/event/PrivateEvent;)V", 0);
                }
            }
            // A fresh wrapper is built on each call, so matching a stored action depends on
            // function-reference equality over bound receiver and method, not on identity.
            emitter.unsubscribe(new ListenerReference(eventListener));
        }

        public static <I extends TimestampedEvent, E extends I> void subscribeToClass(TypedEventEmitter<I> emitter, Class<E> eventClass, TypedEventListener<E> eventListener) {
            Intrinsics.checkNotNullParameter(emitter, "this");
            Intrinsics.checkNotNullParameter(eventClass, "eventClass");
            Intrinsics.checkNotNullParameter(eventListener, "eventListener");
            // function reference bound to the listener's onEvent
            final class ListenerReference extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
                public final void forward(E event) {
                    ((TypedEventListener) receiver).onEvent(event);
                }

                @Override
                public Object invoke(Object event) {
                    // Returns Unit so the call satisfies Function1.
                    forward((E) (TimestampedEvent) event);
                    return Unit.INSTANCE;
                }

                ListenerReference(Object listener) {
                    super(1, listener, TypedEventListener.class, "onEvent", "onEvent(Lcom/bitmovin/player/event/PrivateEvent;)V", 0);
                }
            }
            // The Java Class becomes a KClass so the subscription can match the KClass keys that
            // runtime-class lookups produce.
            emitter.subscribeWith(kotlin.jvm.JvmClassMappingKt.getKotlinClass(eventClass), new ListenerReference(eventListener));
        }
    }

}
