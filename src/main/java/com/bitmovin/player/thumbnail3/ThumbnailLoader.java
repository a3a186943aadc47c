/*
 * Loads a URL as a Kotlin suspend call, delivering a LoadResult through the continuation.
 */
package com.bitmovin.player.thumbnail3;

public interface ThumbnailLoader {
  Object load(String url, kotlin.coroutines.Continuation<? super LoadResult> continuation);
}
