/*
 * Acts as a CoordinatorLayout for its own children and as a nested scrolling child of an outer
 * parent. Scroll and fling events from inner scrolling views go first to this layout's behaviors
 * through super, then up to the nearest accepting ancestor through NestedScrollingChildHelper.
 * Start and stop are paired the same way, so the outer parent sees a scroll session whenever this
 * layout does.
 */
package nz.co.brisatra.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper

// All this overrides are for redirect all calls on NestedCoordinatorLayout to NestedScrollingChildHelper
class NestedCoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CoordinatorLayout(context, attrs, defStyleAttr), NestedScrollingChild {

    /**
     * This must be declared above the init block, because init calls setNestedScrollingEnabled,
     * which reads this helper.
     */
    private val nestedScrollingHelper = NestedScrollingChildHelper(this)

    init {
        // While disabled, the helper's start and dispatch calls do nothing and return false, so
        // nothing would reach the outer parent.
        isNestedScrollingEnabled = true
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Slot 0 collects what this layout's behaviors consume and slot 1 collects what the outer
        // parent consumes. Both are offered the full dx/dy, and their amounts are added: with dy
        // 30, behaviors taking 10 and the parent taking 15, consumed[1] becomes 25.
        with(Array(2, { IntArray(2) })) {
            super.onNestedPreScroll(target, dx, dy, get(0), type)
            dispatchNestedPreScroll(dx, dy, get(1), null)
            consumed[0] = get(0)[0] + get(1)[0]
            consumed[1] = get(0)[1] + get(1)[1]

        }
    }

    /**
     * The same consumed and unconsumed figures are passed upward unchanged, with no window offset
     * tracking.
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    /**
     * This ends the outer parent's session after the behaviors have been told the scroll stopped.
     */
    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        stopNestedScroll()
    }

    /**
     * super runs first so behaviors always get the start call. True is returned if either side
     * accepts, so the target keeps sending events.
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        val superStarted = super.onStartNestedScroll(child, target, nestedScrollAxes, type)
        return startNestedScroll(nestedScrollAxes) || superStarted
    }

    /**
     * The overloads without a type mirror the typed ones.
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        val superStarted = super.onStartNestedScroll(child, target, nestedScrollAxes)
        return startNestedScroll(nestedScrollAxes) || superStarted
    }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
        stopNestedScroll()
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        with(Array(2, { IntArray(2) })) {
            super.onNestedPreScroll(target, dx, dy, get(0))
            dispatchNestedPreScroll(dx, dy, get(1), null)
            consumed[0] = get(0)[0] + get(1)[0]
            consumed[1] = get(0)[1] + get(1)[1]
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    /**
     * The outer parent is asked after the behaviors, and the fling counts as handled if either
     * side takes it.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val superHandled = super.onNestedPreFling(target, velocityX, velocityY)
        return dispatchNestedPreFling(velocityX, velocityY) || superHandled
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        val superHandled = super.onNestedFling(target, velocityX, velocityY, consumed)
        return dispatchNestedFling(velocityX, velocityY, consumed) || superHandled
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return nestedScrollingHelper.isNestedScrollingEnabled
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollingHelper.isNestedScrollingEnabled = enabled
    }

    /**
     * The helper walks up the ancestors to find a parent that accepts these axes.
     */
    override fun startNestedScroll(axes: Int): Boolean {
        return nestedScrollingHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll()
    }

    override fun hasNestedScrollingParent(): Boolean {
        return nestedScrollingHelper.hasNestedScrollingParent()
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY)
    }
}
