package nz.co.brisatra.model

/**
 * Group with a label and a flag for whether it has a description.
 */
interface ExtendedItem : ItemGroup {
    val label: String
    val hasDescription: Boolean
    /** A title given as a string resource, 0 for none; the rail layout shows it. */
    val titleResId: Int get() = 0
}
