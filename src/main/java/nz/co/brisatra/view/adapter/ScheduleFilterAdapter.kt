/*
 * A paged list of schedule filter rows with single selection, kept in each item's observable
 * selected flag. submitItems stores the list, makes this adapter the binding view model and marks
 * the item whose title matches. A click clears every flag, marks the clicked item, redraws all
 * rows and reports the item to the dialog.
 */
package nz.co.brisatra.view.adapter

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import timber.log.Timber
import nz.co.brisatra.R
import nz.co.brisatra.view.schedule.ScheduleFilterDialogFragment
import nz.co.brisatra.view.schedule.ScheduleItem2

class ScheduleFilterAdapter(private val listener: ScheduleFilterDialogFragment?) : BindingPagingAdapter<ScheduleItem2>(ScheduleFilterDiffCallback()) {

	fun submitItems(itemList: List<ScheduleItem2> , selectedItem: String?, lifecycle: Lifecycle ) {

		submitList(itemList, lifecycle)
		// Assigned before clearSelection runs, so the clear works on the new list. The adapter
		// keeps its own reference for the click index lookup.
		items = itemList
		viewModel = this
		selectedItem?.let { selectedTitle ->
			clearSelection()
			// If no title matches, every flag stays cleared and the method returns early.
			itemList.firstOrNull { it.title == selectedTitle }?.selected?.set(true) ?: return
		}
	}


  private var selectedIndex = 0

	fun onItemClicked(item: ScheduleItem2) {
		clearSelection()
		item.selected.set(true)
		// indexOf gives -1 for an item missing from the stored list, and 0 is used when no list
		// was stored.
		selectedIndex = items?.indexOf(item) ?: 0
		Timber.d("Item $item was clicked from ${items?.size} items, selection changed to index $selectedIndex")
		notifyDataSetChanged()
		listener?.setSelectedItem(item)
	}

	private var items: List<ScheduleItem2>? = null
	private fun clearSelection() {
		items?.let { items ->
			items.filter{ it.selected.get() }.forEach { selectedItem ->
				selectedItem.selected.set(false)
			}
		}
	}

	override fun getItemViewType(position: Int) = R.layout.item_schedule_filter

	class ScheduleFilterDiffCallback: DiffUtil.ItemCallback<ScheduleItem2>() {
		/**
		 * Rows match only as the same instance, and content compares only title and subtitle. A
		 * change to the selected flag is therefore invisible to diffing, which is why clicks
		 * redraw all rows.
		 */
		override fun areItemsTheSame(oldItem: ScheduleItem2, newItem: ScheduleItem2) = oldItem === newItem
		override fun areContentsTheSame(oldItem: ScheduleItem2, newItem: ScheduleItem2) = oldItem.subtitle == newItem.subtitle && oldItem.title == newItem.title
	}
}
