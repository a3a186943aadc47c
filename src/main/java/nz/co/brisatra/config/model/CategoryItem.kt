/*
 * Wraps a Sport as a list row: id, title and view type come in through the constructor and are
 * exposed through ListItem, and the sport's logo is exposed as an image URL.
 */
package nz.co.brisatra.config.model

import nz.co.brisatra.config.Sport
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem

class CategoryItem(model: Sport,
                   id: String,
                   title: String,
                   itemType: ItemViewType)
    : ListItem {

    private val categoryModel: Sport = model
    private val itemId: String = id
    private val itemTitle: String = title
    private var viewType: ItemViewType = itemType

    val model: Sport
        get() = categoryModel
    override val id: String
        get() = itemId
    override val title: String
        get() = itemTitle
    override val itemType: ItemViewType
        get() = viewType

    /**
     * Gives an empty string when the sport has no images or no logo, so callers never get null.
     */
    val imageUrl: String
        get() = categoryModel.images?.sportLogo ?: ""
}
