/*
 * Holds one list entry whose imageUrl is taken from the logo of its metadata's images, or is empty
 * when no logo exists; id and metadata are only settable inside the class.
 */
package nz.co.brisatra.config.model

import android.graphics.drawable.ColorDrawable
import nz.co.brisatra.groupitem.GroupItem
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem

class ContentItem : ListItem {
    override lateinit var id: String
        private set

    override lateinit var title: String
    override lateinit var itemType: ItemViewType

    // Logo of the item's images, or empty when there is none
    val imageUrl: String
        get() = metadata.images?.logo ?: ""

    /**
     * Must be assigned before imageUrl is read, because reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var metadata: GroupItem
            private set
    var background: ColorDrawable? = null

}
