/*
 * A paged adapter of schedule sections whose row layout depends on each item's type; selection is
 * marked by the item's expanded flag. A click does not select anything itself: it reports the
 * item's index to the callback, and the owner then calls selectPosition to move the expanded flag
 * and redraw.
 */
package nz.co.brisatra.view.adapter

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import nz.co.brisatra.R
import nz.co.brisatra.config.model.SelectableItem
import nz.co.brisatra.model.SectionType

class ScheduleSectionAdapter(private val callback: (Int) -> Unit) : BindingPagingAdapter<SelectableItem>(ScheduleSectionDiffCallback()) {

	fun submitItems(itemList: List<SelectableItem>, lifecycle: Lifecycle) {
		submitList(itemList, lifecycle)
		items = itemList
		viewModel = this
	}

	private var items = emptyList<SelectableItem>()

	private var selectedPosition = 0

	override fun getItemViewType(position: Int): Int {
		// A null item, such as a paging placeholder, gets the sport category layout.
		val selectable = getItem(position) ?: return R.layout.item_sport_category
		return when (selectable.itemType) {
			SectionType.SCHEDULE_SPORT -> R.layout.item_schedule_sport
			SectionType.SCHEDULE_DATE -> R.layout.item_schedule_date
			else -> R.layout.item_sport_category
		}
	}
	fun onItemClicked(item: SelectableItem) {
		// Reports -1 if the item is not in the list stored by submitItems.
		callback(items.indexOf(item))
	}

	fun selectPosition(position: Int) {
		clearSelection()
		// An out-of-range position clears every flag without marking any item, but is still stored
		// as the selected position.
		items.getOrNull(position)?.expanded?.set(true)
		selectedPosition = position
		notifyDataSetChanged()
	}

	private fun clearSelection() {
		val selectedItems = items.filter{ it.expanded.get() }
		selectedItems.forEach {
			it.expanded.set(false)
		}
	}

	class ScheduleSectionDiffCallback : DiffUtil.ItemCallback<SelectableItem>() {
		override fun areItemsTheSame(oldItem: SelectableItem, newItem: SelectableItem) = oldItem.itemId == newItem.itemId
		/**
		 * Contents count as equal only when compareDisplayState returns 0.
		 */
		override fun areContentsTheSame(oldItem: SelectableItem, newItem: SelectableItem) = oldItem.compareDisplayState(newItem) == 0
	}
}
