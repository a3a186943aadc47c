/*
 * Schedule adapter that picks a header or channel-card layout from the item type.
 */
package nz.co.brisatra.view.adapter

import androidx.recyclerview.widget.DiffUtil
import nz.co.brisatra.R
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem

class EpgScheduleAdapter :
    BindingPagingAdapter<ListItem>(ScheduleDiffCallback()) {

    override fun getItemViewType(position: Int) =
        when (getItem(position)?.itemType) {
            ItemViewType.LIST_HEADER -> R.layout.item_epg_schedule_header
            ItemViewType.CHANNEL_CARD_ITEM -> R.layout.item_epg_schedule
            else -> TODO()
        }

    class ScheduleDiffCallback : DiffUtil.ItemCallback<ListItem>() {

        /**
         * id3 decides identity and title alone decides content, so other field changes do not
         * redraw a row.
         */
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) =
            oldItem.id3 == newItem.id3

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) =
            oldItem.title == newItem.title
    }
}
