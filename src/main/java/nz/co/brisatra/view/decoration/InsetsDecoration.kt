/*
 * Gives every list item fixed pixel insets: horizontal on the left and right, vertical on the top
 * and bottom. The secondary constructors read the values from dimension resources as whole pixels.
 */
package nz.co.brisatra.view.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Insets every item of a list: a horizontal inset left and right and a vertical one top and
 * bottom.
 */
class InsetsDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {

    /** Separate horizontal and vertical insets, from dimension resources. */
    constructor(context: Context, @DimenRes horizontalRes: Int, @DimenRes verticalRes: Int) :
        this(context.resources.getDimensionPixelSize(horizontalRes), context.resources.getDimensionPixelSize(verticalRes))

    /** One inset, from a dimension resource, on all sides or (allSides false) left and right only. */
    constructor(context: Context, @DimenRes insetRes: Int, allSides: Boolean) :
        this(context.resources.getDimensionPixelSize(insetRes),
            if (allSides) context.resources.getDimensionPixelSize(insetRes) else 0)

    /**
     * Every item gets the same offsets, whatever its position; with horizontal 8 and vertical 0
     * each item is 8 px in from both sides and nothing is added above or below it.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontal, vertical, horizontal, vertical)
    }
}
