/*
 * A ViewPager2 page source with one page per category. Each page fragment is built on demand from
 * its position and receives its inputs only through an arguments Bundle under fixed string keys.
 */
package nz.co.brisatra.view.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import nz.co.brisatra.config.model.SportCategoryItemViewModel
import nz.co.brisatra.view.content.ContentFragment
import nz.co.brisatra.view.content.SportScheduleFragment

/**
 * Creates one ContentFragment per sport category, in list order, and the sport's schedule for the
 * category whose id is the schedule id.
 */
class SportCategoryPagerAdapter(private val activity: FragmentActivity, private val sportCategoryItemItems: List<SportCategoryItemViewModel>, private val scheduleId: String? = null) : FragmentStateAdapter(activity) {

	override fun getItemCount() = sportCategoryItemItems.size

	override fun createFragment(position: Int): Fragment {
		val sportCategory = sportCategoryItemItems[position]
		// With a null scheduleId, no category is shown as a schedule page.
		if (scheduleId != null && sportCategory.id == scheduleId) {
			return SportScheduleFragment().apply {
				// The schedule page gets only the schedule id, not the category name.
				arguments = Bundle().apply { putString("nz.co.brisatra.SportCategoryActivity::sportScheduleId", scheduleId) }
			}
		}
		val bundle = Bundle().apply {
			putString("nz.co.brisatra.SportCategoryActivity::sportConfigKey", sportCategory.id)
			putString("nz.co.brisatra.SportCategoryActivity::sportName", sportCategory.name)
		}
		// The arguments are set before the fragment is returned, so they are in place before the
		// framework attaches it.
		return ContentFragment().apply { arguments = bundle }
	}
}
