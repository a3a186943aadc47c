/*
 * Tab layout that rebuilds its tabs from a list of labels and then selects the tab at
 * selectedIndex.
 */
package nz.co.brisatra.view.schedule

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * A tab layout for displaying the tabs that are used for filtering the schedule.
 *
 */

class ScheduleFilterTabLayout: TabLayout {


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)



    /**
     * Read only inside setItems, so a new value takes effect on the next setItems call.
     */
    var selectedIndex: Int = 0

    fun setItems(items: List<String>?) {
        removeAllTabs()
        items?.forEach {
            addTab(createTab(it))
        }

        // A null or empty list adds no tabs and selects nothing.
        if (items?.isNotEmpty() == true && items.size >= selectedIndex) {
            selectTab(getTabAt(selectedIndex))
        }
    }

    private fun createTab(it: String): Tab = newTab().setText(it)
}
