/*
 * Static helpers: run a block only while a coroutine scope is active, share an SLF4J logger named
 * after AssetThumbnailSource, and read a whole InputStream into a byte array. A masked overload of
 * the reader fills in the default buffer size and then delegates to the two-argument version.
 */
package com.bitmovin.player.thumbnail3;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StreamUtils {
  private static final Logger logger = LoggerFactory.getLogger(AssetThumbnailSource.class);

  public static final Object runIfActive(CoroutineScope scope, kotlin.jvm.functions.Function0 block) {

    return invokeIfActive(scope, block);
  }

  private static <R> R invokeIfActive(CoroutineScope scope, kotlin.jvm.functions.Function0<? extends R> block) {
    // Throws the scope's CancellationException when its job is no longer active, so the block
    // never starts in a cancelled scope.
    CoroutineScopeKt.ensureActive(scope);
    return block.invoke();
  }

  public static final Logger getLogger() {
    return logger;
  }

  // Default-argument variant: bit 0 of mask selects the default buffer size.
  public static byte[] readBytes(InputStream stream, int bufferSize, int mask, Object marker) {
    // Example: mask 1 reads in 1024-byte chunks whatever bufferSize is passed; mask 0 keeps the
    // caller's size.
    if ((mask & 1) != 0) {
      bufferSize = 1024;
    }
    return readBytes(stream, bufferSize);
  }

  public static final byte[] readBytes(InputStream stream, int bufferSize) {
    try {
      Intrinsics.checkNotNullParameter(stream, "<this>");
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

      byte[] result;
      try {

        byte[] buffer = new byte[bufferSize];
        int read;
        // Appends each chunk until read returns -1, so an empty stream yields an empty array; the
        // input stream is left open.
        while ((read = stream.read(buffer)) != -1) {
          outputStream.write(buffer, 0, read);
        }

        byte[] bytes = outputStream.toByteArray();
        Intrinsics.checkNotNullExpressionValue(bytes, "outputStream.toByteArray()");
        result = bytes;
      } catch (Throwable error) {
        try {
          throw error;
        } finally {
          kotlin.io.CloseableKt.closeFinally(outputStream, error);
        }
      }
      kotlin.io.CloseableKt.closeFinally(outputStream, null);

      return result;
    } catch (Throwable undeclared) {
      // Checked exceptions such as IOException pass through unwrapped, although the method
      // declares no throws clause.
      throw sneakyThrow(undeclared);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
