/*
 * Hosts the schedule inside a plain FrameLayout made in code. A FrameLayout made in code has no id
 * of its own, so this fragment gives it one. It keeps that id the same across recreated views and
 * saved state, because the child fragment manager puts the schedule back into the container with
 * the id it was first added under.
 */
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

    /**
     * NO_ID means no id has been picked yet; once set, the id is kept for as long as this instance
     * lives.
     */
    private var frameId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        if (frameId == View.NO_ID) {
            // After a restore, the id saved by onSaveInstanceState is read back, so the restored
            // child finds its container again.
            frameId = savedInstanceState?.getInt("scheduleFrameId", View.NO_ID) ?: View.NO_ID
        }
        if (frameId == View.NO_ID) {
            // Only reached on the very first view, when neither the field nor the bundle has an
            // id.
            frameId = View.generateViewId()
        }
        frame.id = frameId
        // After a restore the child manager already holds the schedule, and adding it again would
        // give two copies.
        if (childFragmentManager.findFragmentByTag(ScheduleFragment.TAG) == null) {
            childFragmentManager.beginTransaction().add(frame.id, ScheduleFragment.instance, ScheduleFragment.TAG).commit()
        }
        return frame
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This saves whatever id is current, including NO_ID if no view was ever made.
        outState.putInt("scheduleFrameId", frameId)
    }

    /**
     * If no ScheduleFragment is held under the tag, nothing is refreshed.
     */
    override fun refresh() {
        (childFragmentManager.findFragmentByTag(ScheduleFragment.TAG) as? ScheduleFragment)?.refresh()
    }
}
