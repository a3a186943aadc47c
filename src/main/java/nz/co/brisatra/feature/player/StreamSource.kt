/*
 * A stream reference whose entitlement URL defaults to the stream value and whose autoplay
 * defaults to off.
 */
package nz.co.brisatra.feature.player

open class StreamSource(
    val streamUrlOrKey: String,
    val entitlementUrl: String = streamUrlOrKey,
    val autoPlay: Boolean = false
)
