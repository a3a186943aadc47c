/*
 * A titled group of list items with an optional subtitle; its itemType defaults to LIST and its
 * count defaults to 0, however many items it holds.
 */
package nz.co.brisatra.model2

import nz.co.brisatra.model.ItemGroup
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem

class ListSection(
        override val id: String,
        override val title: String,
        override val items: List<ListItem>,
        val subtitle: String? = null,
        override val itemType: ItemViewType = ItemViewType.LIST,
        override val count: Int = 0
) : ItemGroup
