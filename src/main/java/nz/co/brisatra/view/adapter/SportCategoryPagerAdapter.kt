package nz.co.brisatra.view.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import nz.co.brisatra.config.model.SportCategoryItemViewModel
import nz.co.brisatra.view.content.ContentFragment

/**
 * Creates one ContentFragment per sport category, in list order.
 */
class SportCategoryPagerAdapter(private val activity: FragmentActivity, private val sportCategoryItemItems: List<SportCategoryItemViewModel>) : FragmentStateAdapter(activity) {

	override fun getItemCount() = sportCategoryItemItems.size

	override fun createFragment(position: Int): Fragment {
		val sportCategory = sportCategoryItemItems[position]
		val bundle = Bundle().apply {
			// The category's config key and name are passed as fragment arguments under these
			// keys, so the fragment must read the same keys.
			putString("nz.co.brisatra.SportCategoryActivity::sportConfigKey", sportCategory.id)
			putString("nz.co.brisatra.SportCategoryActivity::sportName", sportCategory.name)
		}
		return ContentFragment().apply { arguments = bundle }
	}
}
