/*
 * Stamps a scheduled ad item with System.currentTimeMillis at construction, so it should be
 * created just as the request goes out.
 */
package com.bitmovin.player.ads2

/**
 * Rides along an IMA ads request, so the loaded or failed answer can be matched to its scheduled
 * item; requestTime (epoch milliseconds) lets the load time be measured.
 */
internal class AdsRequestUserContext(val scheduledAdItem: ScheduledAdItem) {
    val requestTime: Long = System.currentTimeMillis()
}
