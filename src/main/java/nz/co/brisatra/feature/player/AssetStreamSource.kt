/*
 * Subclass of StreamSource that passes its two constructor strings in swapped order plus a fixed
 * true flag.
 */
package nz.co.brisatra.feature.player

class AssetStreamSource(streamUrl: String, assetKey: String) : StreamSource(assetKey, streamUrl, true) {
}
