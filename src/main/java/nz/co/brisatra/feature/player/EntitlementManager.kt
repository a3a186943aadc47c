package nz.co.brisatra.feature.player

/**
 * The cast receiver's entitlement module in CastMetadata; it carries no settings of its own.
 */
class EntitlementManager
