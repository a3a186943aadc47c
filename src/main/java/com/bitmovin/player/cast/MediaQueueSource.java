/*
 * Closeable access to Cast queue items by index, with each item fetched through a Kotlin
 * suspend-style continuation.
 */
package com.bitmovin.player.cast;

import com.google.android.gms.cast.MediaQueueItem;

import java.io.Closeable;

import kotlin.coroutines.Continuation;

public interface MediaQueueSource extends Closeable {
    int getQueueSize();

    Object getQueueItem(int index, Continuation<? super MediaQueueItem> continuation);
}
