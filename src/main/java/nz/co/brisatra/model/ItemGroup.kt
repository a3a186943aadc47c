/*
 * A list item that holds child items and keeps a count as a separate value.
 */
package nz.co.brisatra.model

interface ItemGroup : ListItem {
    val items: List<ListItem>
    val count: Int
}
