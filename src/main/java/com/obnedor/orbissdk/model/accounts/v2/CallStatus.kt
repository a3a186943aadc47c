package com.obnedor.orbissdk.model.accounts.v2

/**
 * [IN_PROGRESS] - indicates a call is in progress
 * [SUCCESS] - indicates a call completed successfully
 * [ERROR] - indicates a call ended in an error
 */
enum class CallStatus {
    /**
     * Starting state, reported before the call reaches either final state.
     */
    IN_PROGRESS,
    SUCCESS,
    ERROR
}
