/*
 * Supplies a paging RecyclerView adapter for mixed content lists, where each ListItem's itemType
 * picks both the row layout and how DiffUtil decides whether the row changed. getItemViewType
 * returns a layout resource id as the view type, so the layout and the type number are the same
 * value. Rows that hold a nested list are set up in bindHolder through AppHelper.setupMediaList
 * before the base class binds the item, and all of them share one RecycledViewPool.
 * MediaItemDiffCallback matches rows by id and compares their content according to item type.
 */
package nz.co.brisatra.view.adapter

import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import nz.co.brisatra.R
import nz.co.brisatra.config.model.HeaderViewModel
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.config.model.SectionViewModel
import nz.co.brisatra.feature.player.TagsMediaItem
import nz.co.brisatra.model.ItemGroup
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.util.AppHelper

open class MediaCardAdapter(
    private val lifecycle: Lifecycle,
    private val resources: Resources
) :
    BindingPagingAdapter<ListItem>(MediaItemDiffCallback()) {

    //One recyclerViewPool needs to be shared between the parent adapter and all related item adapters
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * For list-like groups, the inner RecyclerView with id recycler_rail is set up first, using
     * this adapter's lifecycle, resources and shared pool; other items go straight to the base
     * binding.
     */
    override fun bindHolder(holder: BindingViewHolder<ListItem>, position: Int) {

        val item = getItem(position)

        if (item is ItemGroup && (item.itemType == ItemViewType.LIST || item.itemType == ItemViewType.SECTION_LIST || item.itemType == ItemViewType.SPORT_LIST)) {
            val view: RecyclerView = holder.itemView.findViewById(R.id.recycler_rail)
            AppHelper.setupMediaList(
                view,
                item,
                recycledViewPool,
                lifecycle,
                resources
            )
        }

        super.bindHolder(holder, position)
    }

    /**
     * The when is an expression over the enum, so it must cover every ItemViewType; a new constant
     * fails to compile until it gets a layout here. A missing item or a null itemType falls back
     * to item_media_card. Types that share a layout also share a view type and recycled holders.
     */
    override fun getItemViewType(position: Int) =
        getItem(position)?.itemType?.let { itemViewType ->
            when (itemViewType) {
                ItemViewType.MEDIA_CARD_PPV_EMPTY,
                ItemViewType.MEDIA_CARD_PPV_PRODUCT -> R.layout.item_media_card_ppv
                ItemViewType.MEDIA_CARD_PPV_LIVE -> R.layout.item_media_card_ppv_live
                ItemViewType.MEDIA_CARD_PPV_WA -> R.layout.item_media_ppv_wa_card
                ItemViewType.MEDIA_CARD,
                ItemViewType.MEDIA_CARD_PPV -> R.layout.item_media_card
                ItemViewType.LIST_HEADER -> R.layout.item_header
                ItemViewType.LIST -> R.layout.item_rail
                ItemViewType.SECTION_LIST -> R.layout.item_section
                ItemViewType.SPORT_ROW -> R.layout.item_sport_row
                ItemViewType.LOGO_CARD -> R.layout.item_sport_card
                ItemViewType.CHAMPIONSHIP_LOGO_CARD -> R.layout.item_championship_logo_card
                ItemViewType.CATEGORY_LOGO_CARD -> R.layout.item_category_logo_card
                ItemViewType.SPORT_LIST -> R.layout.item_sports
                ItemViewType.LOGO -> R.layout.item_sport_logo
                ItemViewType.CHANNEL_LOGO_CARD -> R.layout.item_channel_logo_card
                ItemViewType.CHANNEL -> R.layout.item_channel_card
                ItemViewType.PPV_LIST_HEADER -> R.layout.item_media_card_ppv_header
                ItemViewType.PPV_LIST_FOOTER -> R.layout.item_media_card_ppv_footer
                ItemViewType.SCHEDULE_EVENT_PPV -> R.layout.item_schedule_event_ppv
                ItemViewType.SCHEDULE_EVENT -> R.layout.item_schedule_event
                ItemViewType.SCHEDULE_DATE_HEADER -> R.layout.item_schedule_date_header
                ItemViewType.SCHEDULE_SPORT_DATE_HEADER -> R.layout.item_sport_schedule_date_header
                ItemViewType.SCHEDULE_GROUP_HEADER -> R.layout.item_schedule_sport_group_header
                ItemViewType.SCHEDULE_GROUP_FOOTER -> R.layout.item_schedule_footer
                ItemViewType.SCHEDULE_GAME -> R.layout.item_sport_schedule_game
                ItemViewType.MEDIA_CARD_GRID -> R.layout.item_media_card_grid
                ItemViewType.PLAYER_LIST_PPV_ITEM,
                ItemViewType.PLAYER_LIST_ITEM -> R.layout.item_related_content_list
                ItemViewType.PLAYER_VIEW -> R.layout.player_container
                ItemViewType.PLAYER_DETAILS -> R.layout.item_player_details
                ItemViewType.PLAYER_TAGS -> R.layout.item_related_content_tags
                ItemViewType.SEARCH_VOD_ITEM,
                ItemViewType.SEARCH_VOD_PPV_ITEM -> {
                    // Search results use the list layout only when one result spans every column.
                    // For example, if both integers are 6 the row is item_search_result_vod, while
                    // 3 of 6 gives the grid card. Both values come from resources, so the choice
                    // can differ by configuration.
                    if (resources.getInteger(R.integer.column_spans_search_vod) == resources.getInteger(
                            R.integer.column_spans_total_vod
                        )
                    ) {
                        R.layout.item_search_result_vod
                    } else {
                        R.layout.item_media_card_grid
                    }
                }

                ItemViewType.CAROUSEL,
                ItemViewType.CAROUSELV2 -> R.layout.sports_carousel
                ItemViewType.BANNER_ITEM -> R.layout.item_sport_hero
                ItemViewType.CHANNEL_CARD_ITEM -> R.layout.item_epg_schedule

                ItemViewType.PLAYER_LANDSCAPE -> R.layout.item_landscape_player
                ItemViewType.SEARCH_VOD_TITLE -> R.layout.search_vod_title
            }
        } ?: R.layout.item_media_card

    /**
     * Returns the enum type, not the layout id that getItemViewType returns, or null when there is
     * no item.
     */
    fun getViewType(position: Int) = getItem(position)?.itemType

    class MediaItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {

        /**
         * Identity is the id alone, so two items with equal ids are treated as the same row
         * whatever their type.
         */
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return hasSameId(oldItem, newItem)
        }

        fun hasSameId(oldItem: ListItem, newItem: ListItem): Boolean {
            //All have the same name or id??
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return areContentsEqual(oldItem, newItem)
        }

        /**
         * Dispatches on the old item's type and casts the new item to the same class, so items
         * with equal ids are expected to carry the same type. Media rows count as equal when
         * compareItems returns 0.
         */
        fun areContentsEqual(oldItem: ListItem, newItem: ListItem) = when (oldItem.itemType) {
            ItemViewType.MEDIA_CARD_PPV,
            ItemViewType.MEDIA_CARD_PPV_PRODUCT,
            ItemViewType.MEDIA_CARD_PPV_LIVE,
            ItemViewType.MEDIA_CARD,
            ItemViewType.PLAYER_DETAILS,
            ItemViewType.SCHEDULE_EVENT,
            ItemViewType.SCHEDULE_EVENT_PPV,
            ItemViewType.SEARCH_VOD_PPV_ITEM,
            ItemViewType.SEARCH_VOD_ITEM -> (oldItem as MediaItemViewModel2).compareItems(newItem as MediaItemViewModel2) == 0
            // These rows always report a change, so every submitted list rebinds them, which also
            // re-runs the nested list setup in bindHolder.
            ItemViewType.LIST,
            ItemViewType.SPORT_LIST,
            ItemViewType.PPV_LIST_HEADER,
            ItemViewType.PPV_LIST_FOOTER,
            ItemViewType.SPORT_ROW -> false
            ItemViewType.SECTION_LIST -> (oldItem as SectionViewModel).compareSection(newItem as SectionViewModel) == 0
            // Player rows always report no change, so a new list with the same id never rebinds
            // the player.
            ItemViewType.PLAYER_VIEW,
            ItemViewType.PLAYER_LANDSCAPE -> true
            ItemViewType.SEARCH_VOD_TITLE,
            ItemViewType.SCHEDULE_DATE_HEADER -> (oldItem as HeaderViewModel).results == (newItem as HeaderViewModel).results
            ItemViewType.PLAYER_TAGS -> (oldItem as TagsMediaItem) == (newItem as TagsMediaItem)
            else -> {
                // Any other type counts as unchanged when the titles match, even if other fields
                // differ.
                oldItem.title == newItem.title
            }
        }
    }
}
