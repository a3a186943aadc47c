package com.bitmovin.player.error

/**
 * The innermost cause of this throwable (Kotlin callers' form of ErrorUtils.getRootCause).
 */
fun Throwable.rootCause(): Throwable = ErrorUtils.getRootCause(this)
