package nz.co.brisatra.feature.player

import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem

data class TagsMediaItem(
    override val title: String,
    override val id: String,
    val tags: List<Tag>
) : ListItem {

    /**
     * Selects the player tags row layout for this item when it is shown in a list.
     */
    override val itemType = ItemViewType.PLAYER_TAGS

}
