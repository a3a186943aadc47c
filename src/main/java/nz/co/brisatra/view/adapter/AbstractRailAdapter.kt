/*
 * Extends the media card binding so that list and section-list groups get a horizontal tag strip
 * and a rail background before the base binding runs. bindTags gives the strip a fresh TagAdapter,
 * subscribes to tagSubject and passes each emission to applyTagToRail. applyTagToRail builds a
 * filtered copy of the rail, puts it where the rail was in a snapshot of the current items, and
 * publishes the whole list on tagSubject. Each holder keeps its subscription in its own
 * disposables, which are cleared on every rebind.
 */
package nz.co.brisatra.view.adapter

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import nz.co.brisatra.R
import nz.co.brisatra.config.model.SectionViewModel
import nz.co.brisatra.feature.player.Tag as FilterTag
import nz.co.brisatra.feature.player.TagListAdapter as TagAdapter
import nz.co.brisatra.model.ItemGroup
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem

abstract class AbstractRailAdapter(
		lifecycle: Lifecycle,
		resources: Resources) : MediaCardAdapter(lifecycle, resources) {

	/**
	 * Carries full item lists in which one rail has been replaced by its filtered copy; as a
	 * PublishSubject it gives subscribers only the lists emitted after they subscribe.
	 */
	val tagSubject: PublishSubject<List<ListItem>> = PublishSubject.create()

	override fun onBindViewHolder(holder: BindingViewHolder<ListItem>, position: Int) = bindHolder(holder, position)
	override fun bindHolder(holder: BindingViewHolder<ListItem>, position: Int) {
		// getItem can return null, for example for a paging placeholder; the type check below then
		// fails, so only the base binding runs.
		val item = getItem(position) as ListItem?
		// Bind tags to Objects of tag rails
		if (item is ItemGroup && (item.itemType == ItemViewType.LIST || item.itemType == ItemViewType.SECTION_LIST)) {
			// If either container is missing, null is passed and bindTags does nothing, because it
			// needs a RecyclerView.
			bindTags(holder.itemView.findViewById<FrameLayout>(R.id.section_tags_container)?.findViewById(R.id.tags_container), item, holder)
			holder.itemView.findViewById<FrameLayout>(R.id.section_tags_container)?.findViewById<TextView>(R.id.tags_title)?.visibility = View.GONE
			bindRailBackground(item, holder)
		}
		super.bindHolder(holder, position)
	}

	// Default background, or a fading gradient when the rail has a non-zero colour
	private fun bindRailBackground(listItem: ListItem, holder: BindingViewHolder<ListItem>) {
		// Reset first, because a recycled view may still carry an earlier rail's gradient.
		holder.itemView.setBackgroundResource(R.color.sparkMainBackground)
		val rail = listItem as? SectionViewModel
		val colour = rail?.featuredRailBackgroundPalette
		// A gradient from the colour to the same colour at zero alpha is used only when the colour is
		// non-zero.
		if (null != colour && 0 != rail?.featuredRailBackgroundPalette) {
			// For example, colour 0xFF112233 fades from fully opaque on the left to 0x00112233,
			// fully transparent, on the right.
			val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
					intArrayOf(colour, ColorUtils.setAlphaComponent(colour, 0))
			)
			holder.itemView.background = drawable
		}
	}

	private fun bindTags(recyclerView: View?, listItem: ListItem, holder: BindingViewHolder<ListItem>) {
		if (listItem is SectionViewModel && recyclerView is RecyclerView) {
			recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
			TagAdapter().run {
				recyclerView.adapter = this
				// Cleared before subscribing, so rebinding a recycled holder does not leave a
				// subscription tied to the earlier item.
				holder.disposables.clear()
				submitList(listItem.filterTags)
				tagSubject
						.subscribe({ tag ->
							applyTagToRail(listItem, this@AbstractRailAdapter, tag)
						},
								{ error ->
									logError(error)
								}).addTo(holder.disposables)
			}
		}
	}

	// Replaces the rail in the current list with a copy filtered by the tag and publishes the result
	private fun applyTagToRail(rail: ListItem, adapter: AbstractRailAdapter, tag: FilterTag) {

		val filteredRail = SectionViewModel(rail as SectionViewModel).apply {
			applyTag(tag)
		}
		// filterNotNull drops placeholders, so the index is taken among loaded items only.
		// Precondition: an item with the rail's id3 must be in this snapshot.
		val mutableAdapterList = adapter.snapshot().items.filterNotNull().toMutableList()
		val indexOf = mutableAdapterList.indexOfFirst { it.id3 == rail.id3 }
		mutableAdapterList.removeAt(indexOf)
		mutableAdapterList.add(indexOf, filteredRail)
		tagSubject.onNext(mutableAdapterList)
	}

	private fun logError(error: Throwable) {
		// Errors are logged at debug level only. In RxJava, an error ends that subscription, so
		// the holder gets no further emissions until it is rebound.
		Timber.d(error)
	}


}
