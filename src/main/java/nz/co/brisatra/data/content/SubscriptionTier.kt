/*
 * Two subscription tiers, each carrying its lowercase text label.
 */
package nz.co.brisatra.data.content

enum class SubscriptionTier(val label: String) {
    Freemium("freemium"), Premium("premium")
}
