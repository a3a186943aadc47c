package nz.co.brisatra.feature.player

/**
 * The cast receiver's progress tracking module in CastMetadata; it carries no settings of its own.
 */
class ProgressTracker
