/*
 * Converts an IMA SDK ad into the player's own Ad model. Linear ads become a DefaultLinearAd and
 * all others a DefaultOverlayAd. Both carry the source URL from the optional config, a
 * click-through URL read by reflection, and a DefaultImaAdData built from the ad's VAST fields.
 * That data's delivery type comes from the config's source type and is null when no config is
 * passed.
 */
@file:JvmName("ImaAdBuilder")

package com.bitmovin.player.ads2

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType
import com.bitmovin.player.api.advertising.vast.UniversalAdId
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import org.slf4j.LoggerFactory

/**
 * Created on first use, which in this file happens only when click-through extraction fails.
 */
private val logger by lazy { LoggerFactory.getLogger("ImaAdBuilder") }

internal fun createAd(
    ad: com.google.ads.interactivemedia.v3.api.Ad,
    config: SourceConfig?,
): Ad = buildAd(ad, config)

private fun buildAd(
    ad: com.google.ads.interactivemedia.v3.api.Ad,
    config: SourceConfig?,
): Ad {
    return if (ad.isLinear) {
        createLinearAd(ad, config)
    } else {
        createNonLinearAd(ad, config)
    }
}

private fun createLinearAd(
    ad: com.google.ads.interactivemedia.v3.api.Ad,
    config: SourceConfig?,
): DefaultLinearAd {
    // Size comes from the VAST media file dimensions, unlike the overlay path, which uses ad.width
    // and ad.height. A skip time offset of -1.0 is passed on as null.
    return DefaultLinearAd(
        ad.vastMediaWidth,
        ad.vastMediaHeight,
        ad.duration,
        true,
        ad.adId,
        ad.skipTimeOffset.takeIf { it != -1.0 },
        config?.url,
        extractClickThroughUrl(ad),
        buildVastData(ad, config),
    )
}

private fun createNonLinearAd(
    ad: com.google.ads.interactivemedia.v3.api.Ad,
    config: SourceConfig?,
): DefaultOverlayAd {
    // The overlay takes no duration or skip offset, only the ad's own width and height.
    return DefaultOverlayAd(
        ad.width,
        ad.height,
        false,
        ad.adId,
        config?.url,
        extractClickThroughUrl(ad),
        buildVastData(ad, config),
    )
}

private fun buildVastData(
    ad: com.google.ads.interactivemedia.v3.api.Ad,
    config: SourceConfig?,
): DefaultImaAdData {
    // Only the first universal ad id is used; with an empty list both registry and value are null.
    // Fields not set here, such as pricing, codec and bitrate limits, keep their defaults.
    return DefaultImaAdData(
        adTitle = ad.title,
        adSystem = AdSystem(ad.adSystem, null),
        wrapperAdIds = ad.adWrapperIds,
        adDescription = ad.description,
        advertiser = Advertiser(ad.advertiserName, null),
        creative = Creative(
            id = ad.creativeId,
            adId = ad.creativeAdId,
            universalAdId = UniversalAdId(
                registry = ad.universalAdIds.firstOrNull()?.adIdRegistry,
                value = ad.universalAdIds.firstOrNull()?.adIdValue,
            ),
        ),
        delivery = config?.getDeliveryType(),
        survey = AdSurvey(ad.surveyUrl, null),
        mimeType = ad.contentType,
        bitrate = ad.vastMediaBitrate,
        dealId = ad.dealId,
        traffickingParameters = ad.traffickingParameters,
    )
}

private fun extractClickThroughUrl(ad: com.google.ads.interactivemedia.v3.api.Ad): String? {
    return try {
        // reads the non-public field via reflection
        val field = ad.javaClass.getDeclaredField("clickThroughUrl")
        field.isAccessible = true
        // A missing field, denied access, or a null or non-String value all throw here. Each case
        // ends in the catch below, which logs at debug level and returns null.
        field.get(ad) as String
    } catch (e: Exception) {
        logger.debug("Couldn't extract `clickThroughUrl` from IMA ad.")
        null
    }
}

private fun SourceConfig.getDeliveryType(): MediaFileDeliveryType {
    // Only Progressive maps to Progressive delivery; every other source type counts as Streaming.
    return if (type == SourceType.Progressive) {
        MediaFileDeliveryType.Progressive
    } else {
        MediaFileDeliveryType.Streaming
    }
}
