/*
 * Rail adapter that also drives a hero ViewPager for carousel rows. Each such row gets its own
 * HeroPagerAdapter and auto-scroller the first time it is bound. Later binds only swap the pager's
 * items.
 */
package nz.co.brisatra.view.adapter

import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import nz.co.brisatra.R
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.model.ItemGroup as MediaItemList
import nz.co.brisatra.view.helper.PageAutoScroller

class CarouselAdapter(lifecycle: Lifecycle, resources: Resources) :
    AbstractRailAdapter(lifecycle, resources) {

    /**
     * Holds only the scroller created most recently, so the start and stop calls reach only that
     * pager.
     */
    private var autoScroller: PageAutoScroller? = null

    override fun bindHolder(holder: BindingViewHolder<ListItem>, position: Int) {
        val item = getItem(position)
        // Only CAROUSELV2 items touch the pager; such items must be ItemGroup instances and their
        // layout must contain sportViewPager.
        if (item?.itemType == ItemViewType.CAROUSELV2) {
            bindHeroPager(holder.itemView.findViewById(R.id.sportViewPager), item as MediaItemList)
        }
        super.bindHolder(holder, position)
    }

    private fun bindHeroPager(pager: ViewPager, itemGroup: MediaItemList) {
        // An adapter already on the pager means this view was bound before, so no second scroller
        // is added.
        if (pager.adapter == null) {
            pager.adapter = HeroPagerAdapter(pager.context, itemGroup.items)
            autoScroller = PageAutoScroller(pager).apply {
                pager.addOnPageChangeListener(this)
                start()
            }
        } else {
            (pager.adapter as HeroPagerAdapter).setItems(itemGroup.items)
        }
    }

    fun stopAutoScroll() {
        autoScroller?.stop()
    }

    fun startAutoScroll() {
        autoScroller?.start()
    }
}
