/*
 * Lets Kotlin callers subscribe with a type argument alone, because the inline reified E supplies
 * E::class.
 */
@file:JvmName("EventEmitterExtensions")

package com.bitmovin.player.api.event

/**
 * Subscribes to the event class named by the type argument.
 */
inline fun <reified E : Event> EventEmitter<in E>.on(noinline action: (E) -> Unit) {
    on(E::class, action)
}
