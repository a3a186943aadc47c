package nz.co.brisatra.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import nz.co.brisatra.view.BaseFragment
import nz.co.brisatra.view.content.ScheduleFragment

/**
 * The schedule tab's holder: it shows the schedule (ScheduleFragment) as its child and refreshes
 * it with the tab.
 */
class ScheduleTabFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        frame.id = View.generateViewId()
        if (childFragmentManager.findFragmentByTag(ScheduleFragment.TAG) == null) {
            childFragmentManager.beginTransaction().add(frame.id, ScheduleFragment.instance, ScheduleFragment.TAG).commit()
        }
        return frame
    }

    override fun refresh() {
        (childFragmentManager.findFragmentByTag(ScheduleFragment.TAG) as? ScheduleFragment)?.refresh()
    }
}
