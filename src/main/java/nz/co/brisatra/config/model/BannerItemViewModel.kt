/*
 * Wraps a banner section item for display, keeping only its usable calls to action: external
 * links, and app links whose destination resolves to something other than NONE. The kept actions
 * are copied once, at construction, into both a plain list and an observable list. The description
 * comes from the first kept action. Progress and item updates are passed on to the kept actions.
 * Focus can only turn on for items labelled "freebie".
 */
package nz.co.brisatra.config.model

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import com.obnedor.orbissdk.model.content.v4.CallToActionType
import com.obnedor.orbissdk.model.content.v4.bannerSection.ItemsItem
import nz.co.brisatra.model2.Destination
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ProgressItem
import nz.co.brisatra.config2.ObservableViewModel

class BannerItemViewModel(
    val item: ItemsItem
) : ObservableViewModel(), ProgressItem {
    private var overlayText: String? = item.overlayText
    override val title = item.title ?: ""

    /**
     * The getter reads id at each call, so it does not matter that id is declared after it.
     */
    override val id3: String get() = id
    override val id = item.id ?: ""
    /**
     * Falls back to the id when filtering left no actions.
     */
    override val description: String get() = if (actions.isNotEmpty()) actions[0].description else id3
    override val itemType = ItemViewType.BANNER_ITEM
    val image = item.image ?: ""
    private val overlayImage = item.overlayImage
    /**
     * True only when labels contain the exact string "freebie". Null labels give false.
     */
    private val freebie = item.labels?.contains("freebie") ?: false
    val actions: ArrayList<BannerItem> = arrayListOf()
    val observableActions = ObservableArrayList<BannerItem>()
    val focused = ObservableBoolean(false)

    init {
        overlayText = item.overlayText
        // Null entries are dropped before wrapping, and unusable actions are dropped before
        // anything is added to actions.
        item.actions?.filterNotNull()?.map { BannerItem(it) }?.filter {
            it.action.type == CallToActionType.EXTERNAL_LINK ||
                    (it.action.type == CallToActionType.APP_LINK &&
                            it.destination != Destination.NONE) }
            ?.forEach { actions.add(it) }
        // This is a one-time copy, so later changes to actions do not appear here.
        observableActions.addAll(actions)
    }

    override fun updateProgress(progress: Int?) = actions.forEach { it.updateProgress(progress) }

    fun updateItem(item: MediaItemViewModel2) = actions.forEach {
        // Matches on description, so every action with an equal description is updated.
        if (it.description == item.description)
            it.updateItem(item)
    }

    /**
     * For a non-freebie item, focused stays false whatever focus is passed.
     */
    fun setFocused(focus: Boolean) = focused.set(freebie && focus)
}
