/*
 * Paging adapter that shows every EPG channel with one layout.
 */
package nz.co.brisatra.view.adapter

import androidx.recyclerview.widget.DiffUtil
import nz.co.brisatra.R
import nz.co.brisatra.config.model.EpgChannelItem

class EpgChannelAdapter :
    BindingPagingAdapter<EpgChannelItem>(ChannelDiffCallback()) {

    override fun getItemViewType(position: Int) =
        R.layout.item_epg_channel

    class ChannelDiffCallback : DiffUtil.ItemCallback<EpgChannelItem>() {

        /**
         * Rows are matched by id3; only changes to pictureId or title cause a matched row to
         * rebind.
         */
        override fun areItemsTheSame(oldItem: EpgChannelItem, newItem: EpgChannelItem) =
            oldItem.id3 == newItem.id3

        override fun areContentsTheSame(oldItem: EpgChannelItem, newItem: EpgChannelItem) =
            oldItem.pictureId == newItem.pictureId &&
                    oldItem.title == newItem.title
    }
}
