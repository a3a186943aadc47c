package nz.co.brisatra.config.model

import nz.co.brisatra.model.ExtendedItem
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem

/**
 * Backs an expandable list section; expanded state and results text are held privately and exposed
 * only through the ExtendedItem members.
 */
class Section(
        override val items: List<ListItem>,
        override val count: Int,
        override val id: String,
        override val title: String = "",
        override var itemType: ItemViewType,
        private var expanded: Boolean = false,
        private var results: String = "") : ExtendedItem {

    /**
     * Reports the expanded flag through hasDescription, so it changes with expanded.
     */
    override val hasDescription: Boolean
        get() = expanded
    override val label: String
        get() = results
    /** The title's string resource, which count holds. */
    override val titleResId: Int
        get() = count
}
