/*
 * PagerAdapter that inflates one hero banner page per list item and binds it to Navigator. Before
 * binding, a banner whose first action is an external link with no app to open it loses all its
 * actions. setItems swaps the list, and because getItemPosition returns POSITION_NONE, every
 * existing page is rebuilt.
 */
package nz.co.brisatra.view.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.obnedor.orbissdk.model.content.v4.CallToActionType
import nz.co.brisatra.config.model.BannerItemViewModel
import nz.co.brisatra.databinding.SportHeroBinding
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.view.helper.Navigator

class HeroPagerAdapter constructor(
    val context: Context,
    private var items: List<ListItem>,
    private var looping: Boolean = false
) : PagerAdapter() {

    /**
     * The page key is the root view itself, as returned from instantiateItem.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val parent = container.parent as ViewGroup
        val binding = SportHeroBinding.inflate(LayoutInflater.from(context), container, false)
        val item = items[position]

        val bannerItem = item as? BannerItemViewModel
        val url = bannerItem?.actions?.firstOrNull()?.url
        val actionType = bannerItem?.actions?.firstOrNull()?.actionsItem?.type

        // An external link that no installed app can open leaves the banner without actions
        if (url != null
            && actionType == CallToActionType.EXTERNAL_LINK
            && Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(context.packageManager) == null
        ) {
            // Clears the list on the item itself, so later instantiations of this banner also find
            // no actions.
            bannerItem?.actions?.clear()
        }

        // data binding variable ids
        binding.setVariable(11, item)
        binding.setVariable(21, Navigator.instance)
        binding.executePendingBindings()
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun setItems(items: List<ListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        // Marking every page as gone makes notifyDataSetChanged destroy and re-create all pages.
        return POSITION_NONE
    }
}
