/*
 * Keys the streamUrls map in AssetsItem: a primary and a secondary slot for each of live and VOD.
 */
package com.obnedor.orbissdk.model.content.v2.assets

enum class OrbisStreamUrlType {
    LivePrimary, LiveSecondary, VodPrimary, VodSecondary
}
