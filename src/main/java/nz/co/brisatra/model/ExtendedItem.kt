package nz.co.brisatra.model

/**
 * Group with a label; description here is a Boolean flag, not text.
 */
interface ExtendedItem : ItemGroup {
    val label: String
    val description: Boolean
}
