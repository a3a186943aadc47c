/*
 * Data class for one event message entry, with equality redefined so that the byte payload
 * compares by content.
 */
package com.bitmovin.player.api.metadata.emsg

import com.bitmovin.player.api.metadata.Metadata

/**
 * A DASH event message: its scheme, value, duration in milliseconds (null when unset), id and data.
 */
data class EventMessage(
    val schemeIdUri: String,
    val value: String,
    val durationMs: Long?,
    val id: Long,
    val messageData: ByteArray,
) : Metadata.Entry {
    /**
     * Arrays compare by identity, so contentEquals is what keeps two messages with equal bytes
     * equal.
     */
    override fun equals(other: Any?): Boolean =
        other is EventMessage && schemeIdUri == other.schemeIdUri && value == other.value &&
            durationMs == other.durationMs && id == other.id && messageData.contentEquals(other.messageData)

    /**
     * durationMs is left out here, but equal messages still hash alike.
     */
    override fun hashCode(): Int =
        ((schemeIdUri.hashCode() * 31 + value.hashCode()) * 31 + id.hashCode()) * 31 + messageData.contentHashCode()
}
