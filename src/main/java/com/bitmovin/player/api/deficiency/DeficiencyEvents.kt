/*
 * Two event contracts, each pairing a typed code with a message: ErrorCode for errors and
 * WarningCode for warnings.
 */
package com.bitmovin.player.api.deficiency

/**
 * An event that reports an error with its code and message.
 */
interface ErrorEvent {
    val code: ErrorCode
    val message: String
}

/**
 * An event that reports a warning with its code and message.
 */
interface WarningEvent {
    val code: WarningCode
    val message: String
}
