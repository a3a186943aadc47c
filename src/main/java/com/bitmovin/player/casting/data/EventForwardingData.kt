/*
 * Wraps an array of event-forwarding strings and overrides equality and hashing to compare array
 * contents, since arrays compare by reference.
 */
package com.bitmovin.player.casting.data

internal data class EventForwardingData(
    val eventForwarding: Array<String>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventForwardingData

        if (!eventForwarding.contentEquals(other.eventForwarding)) return false

        return true
    }

    override fun hashCode(): Int {
        return eventForwarding.contentHashCode()
    }
}
