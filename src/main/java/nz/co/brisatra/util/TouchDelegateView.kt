package nz.co.brisatra.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A view which serves as a conduit for continuing touch motion and handle the click events
 *
 * If this view is being touched, it passes the MotionEvent to linkedView and returns true.
 * On ACTION_UP the delegate click action is fired first.
 */
class TouchDelegateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Runs on ACTION_UP for every touch that ends on this view, with no movement or timeout check.
     */
    private var delegateOnClick: (() -> Unit)? = null

    var linkedView: View? = null

    /**
     * Always returns true so this view keeps receiving the rest of the gesture after ACTION_DOWN.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = true.also {
        // The click runs before the up event reaches linkedView.
        if (event.action == MotionEvent.ACTION_UP) delegateOnClick?.invoke()
        // The event keeps this view's coordinates; linkedView gets it without any offset applied.
        linkedView?.dispatchTouchEvent(event)
    }

    fun setDelegateOnClickAction(action: (() -> Unit)?): Unit = run {
        delegateOnClick = action
    }
}
