/*
 * Base contract for list entries; id3 returns id unless an implementation overrides it.
 */
package nz.co.brisatra.model

interface ListItem {
    val id: String
    val id3: String get() = id
    val itemType: ItemViewType
    val title: String
}
