/*
 * Holds IMA ad metadata as an immutable value implementing ImaAdData, with every field optional
 * and defaulting to null or an empty array. Equality and hash code are overridden so that the
 * wrapper id array is compared by its contents rather than by reference.
 */
package com.bitmovin.player.ads2

import com.bitmovin.player.api.advertising.ima.ImaAdData
import com.bitmovin.player.api.advertising.vast.AdPricing
import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType

internal data class DefaultImaAdData(
    override val adTitle: String? = null,
    override val adSystem: AdSystem? = null,
    override val wrapperAdIds: Array<String> = arrayOf(),
    override val adDescription: String? = null,
    override val advertiser: Advertiser? = null,
    override val apiFramework: String? = null,
    override val creative: Creative? = null,
    override val mediaFileId: String? = null,
    override val delivery: MediaFileDeliveryType? = null,
    override val codec: String? = null,
    override val minSuggestedDuration: Double? = null,
    override val pricing: AdPricing? = null,
    override val survey: AdSurvey? = null,
    override val mimeType: String? = null,
    override val bitrate: Int? = null,
    override val minBitrate: Int? = null,
    override val maxBitrate: Int? = null,
    override val dealId: String? = null,
    override val traffickingParameters: String? = null,
) : ImaAdData {
    /**
     * The same reference is equal at once. A different runtime class is unequal, so no other
     * ImaAdData implementation ever matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DefaultImaAdData

        // Only wrapperAdIds is compared, element by element. Two instances with the same wrapper
        // ids but a different title or other fields therefore count as equal.
        if (!wrapperAdIds.contentEquals(other.wrapperAdIds)) return false

        return true
    }

    /**
     * Hashes only the array contents, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return wrapperAdIds.contentHashCode()
    }
}
