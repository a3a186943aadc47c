/*
 * Outcomes of an entitlement check; UNKNOWN covers absent or unmapped error codes.
 */
package nz.co.brisatra.ui.entitlement

enum class EntitlementStatus {
    UNKNOWN,
    NOT_ENTITLED,
    TOO_MANY_CONCURRENT_STREAMS,
    NOT_VIEWABLE_CURRENT_LOCATION
}
