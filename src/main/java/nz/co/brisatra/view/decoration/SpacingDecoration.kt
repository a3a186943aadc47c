/*
 * Adds a left gap between rail items; only the first spanCount adapter positions get none.
 */
package nz.co.brisatra.view.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a rail: the offset between neighbours, none before the first of each row
 * of spanCount items.
 */
class SpacingDecoration(context: Context, @DimenRes offsetRes: Int, private val spanCount: Int) :
    RecyclerView.ItemDecoration() {

    /**
     * Read once, as whole pixels, when the decoration is made.
     */
    private val offset = context.resources.getDimensionPixelSize(offsetRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed or not yet bound has no adapter position and keeps the offsets it
        // was given.
        if (position == RecyclerView.NO_POSITION) return
        // With spanCount 3 and offset 12, positions 0 to 2 get a left of 0 and position 3 onwards
        // get 12; the other sides are left untouched.
        outRect.left = if (position < spanCount) 0 else offset
    }
}
