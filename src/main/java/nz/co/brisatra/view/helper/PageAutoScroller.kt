/*
 * Advances a ViewPager one page per timer tick and wraps from the last page back to the first.
 * Ticks run on the timer's own thread and are posted to the main looper before the pager is
 * touched. As a page listener, it tracks the selected page and the scroll state, so a tick does
 * nothing while the pager is dragging or settling.
 */
package nz.co.brisatra.view.helper

import android.os.Handler
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.SCROLL_STATE_DRAGGING
import androidx.viewpager.widget.ViewPager.SCROLL_STATE_IDLE
import androidx.viewpager.widget.ViewPager.SCROLL_STATE_SETTLING
import java.util.Timer
import java.util.TimerTask

class PageAutoScroller(private val viewPager: ViewPager): ViewPager.OnPageChangeListener {

    private val handler = Handler(Looper.getMainLooper())
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var currentPage = 0
    private var scrollState = SCROLL_STATE_IDLE
    private val intervalMillis = 3500L

    private val isIdle: Boolean
        get() = scrollState != SCROLL_STATE_SETTLING && scrollState != SCROLL_STATE_DRAGGING

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Unused but required for interface
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
    }

    override fun onPageScrollStateChanged(state: Int) {
        resumeOnIdle(state)
        // This is stored after resumeOnIdle runs, so the isIdle check in that call still sees the
        // previous state.
        scrollState = state
    }

    private fun resumeOnIdle(state: Int) {
        if (state == SCROLL_STATE_IDLE) {
            scrollToNext(true)
        }
    }

    fun scrollToNext(smooth: Boolean) {
        if (isIdle) {
            advancePage(smooth)
        }
    }

    /**
     * With count 3, pages go 0→1→2, and 2 wraps to 0 without currentPage being reset here. An
     * empty adapter gives last -1, and nothing moves.
     */
    private fun advancePage(smooth: Boolean) {
        if (viewPager.adapter == null) return

        val last = viewPager.adapter!!.count - 1
        if (currentPage < last) {
            currentPage += 1
            viewPager.setCurrentItem(currentPage, smooth)
        } else if (currentPage == last) {
            viewPager.setCurrentItem(0, smooth)
        }
    }

    fun stop() {
        timer?.cancel()
        timer?.purge()
    }

    fun start(periodMillis: Long = intervalMillis) {
        // Cancelling first means a repeated start never leaves two timers ticking.
        stop()

        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                handler.post { scrollToNext(true) }
            }
        }
        // The first tick comes after one period, then one tick every period, 3500 ms by default.
        if (timer != null) timer!!.schedule(timerTask!!, periodMillis, periodMillis)
    }
}
