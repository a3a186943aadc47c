/*
 * Describes a list header row whose itemType defaults to LIST_HEADER, with an observable
 * styledTitle for data binding.
 */
package nz.co.brisatra.config.model

import androidx.databinding.ObservableField
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem
import org.threeten.bp.ZonedDateTime

data class HeaderViewModel(
        override val id: String,
        override val title: String,
        private val showViewAll: Boolean = true,
        val logo: String? = "",
        override var itemType: ItemViewType = ItemViewType.LIST_HEADER,
        val results: String = ""
): ListItem {

    /**
     * Declared in the body, so it is left out of the data class's equals, hashCode and copy.
     */
    var startTime: ZonedDateTime? = null
    val styledTitle = ObservableField<CharSequence>()
}
