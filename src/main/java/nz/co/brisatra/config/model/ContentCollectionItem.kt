/*
 * Groups a list section's items under an id, title and view type that default to the section's
 * own. count reports the sort order, not the number of items.
 */
package nz.co.brisatra.config.model

import nz.co.brisatra.model2.ListSection
import nz.co.brisatra.model.ItemGroup
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem

class ContentCollectionItem(
    private val collection: ListSection,
    override val id: String = collection.id3,
    override val title: String = collection.title,
    override val itemType: ItemViewType = collection.itemType,
    private val sortOrder: Int = 0
) : ItemGroup {
    override val items: List<ListItem> = arrayListOf<BannerItemViewModel>().apply {
        // Each item is cast, so any item that is not a BannerItemViewModel throws during
        // construction.
        collection.items.forEach { add(it as BannerItemViewModel) }
    }
    override val id3: String get() = id
    override val count get() = sortOrder
}
