/*
 * Static helpers that walk a Throwable's cause chain to classify a failure as a network error or a
 * full disk.
 */
package com.bitmovin.player.error;

import android.os.Build;
import android.system.ErrnoException;
import android.system.OsConstants;

import java.net.ConnectException;
import java.net.UnknownHostException;

public final class ErrorUtils {

	public interface ThrowablePredicate<T> {
		boolean matches(T t);
	}

	/**
	 * Tests error itself first, then each cause in turn, and returns false when the chain ends. It
	 * also stops with false if a cause points back to error itself.
	 */
	public static boolean anyCauseMatches(Throwable error, ThrowablePredicate<? super Throwable> predicate) {
		Throwable cause = error;
		while (!predicate.matches(cause)) {
			if (cause.getCause() == null) return false;
			cause = cause.getCause();
			if (cause == error) return false;
		}

		return true;
	}

	public static boolean isNetworkError(Throwable error) {
		// Example: an IOException wrapping an UnknownHostException counts as a network error.
		return anyCauseMatches(error, cause -> cause instanceof UnknownHostException || cause instanceof ConnectException);
	}

	/**
	 * On API 21 and above, checks the errno of the deepest cause. Otherwise, or when that cause is
	 * not an ErrnoException, it falls back to looking for "ENOSPC" in the outer error's message
	 * only.
	 */
	public static boolean isDiskFull(Throwable error) {
		if (error == null) return false;

		if (Build.VERSION.SDK_INT >= 21) {
			Throwable rootCause = getRootCause(error);
			if (rootCause instanceof ErrnoException) {
				return ((ErrnoException) rootCause).errno == OsConstants.ENOSPC;
			}
		}

		return error.getMessage() != null && error.getMessage().contains("ENOSPC");
	}

	/**
	 * Returns error itself when it has no cause; stops early if the chain returns to error.
	 */
	public static Throwable getRootCause(Throwable error) {
		Throwable cause = error;
		while (cause.getCause() != null) {
			cause = cause.getCause();
			if (cause == error) break;
		}

		return cause;
	}
}
