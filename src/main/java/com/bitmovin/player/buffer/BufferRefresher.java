/*
 * Kotlin coroutine-style refresh call that takes a Continuation and completes with Unit.
 */
package com.bitmovin.player.buffer;

public interface BufferRefresher {
    Object refresh(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
