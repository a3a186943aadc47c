package nz.co.brisatra.model

/**
 * Group with a label; description here is a Boolean flag, not text.
 */
interface ExtendedItem : ItemGroup {
    val label: String
    val description: Boolean
    /** A title given as a string resource, 0 for none; the rail layout shows it. */
    val titleResId: Int get() = 0
}
