/*
 * Draws the theme's list divider under each attached RecyclerView child except the last, inset on
 * the left by insetWidth unless the child's index is listed in noDividerPositions. Every item
 * reserves the divider's intrinsic height below it, so the drawing in f fits into the space that e
 * makes.
 */
package app.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.t0_2

class DividerDecoration(context: Context, val insetWidth: Int, vararg noDividerPositions: Int) : t0_2() {

    val divider: Drawable

    val noDividerPositions: IntArray

    init {
        // Falls back to an empty ColorDrawable when the theme has no listDivider.
        var divider: Drawable = ColorDrawable()
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = a.getDrawable(0) ?: divider
        a.recycle()
        this.divider = divider

        this.noDividerPositions = noDividerPositions
    }

    override fun e(outRect: Rect, parent: RecyclerView) {
        // Every item, the last one included, gets this bottom offset.
        outRect.set(0, 0, 0, divider.intrinsicHeight)
    }

    override fun f(canvas: Canvas, parent: RecyclerView) {
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            var left = parent.paddingLeft + insetWidth
            // Listed positions get a full-width divider
            for (pos in noDividerPositions) {
                // Matched against the index among the attached children, not the adapter position,
                // so an entry applies to whichever child currently sits in that slot.
                if (pos == i) {
                    left -= insetWidth
                    break
                }
            }
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight
            // The last attached child gets no divider.
            if (i != childCount - 1) {
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
    }
}
