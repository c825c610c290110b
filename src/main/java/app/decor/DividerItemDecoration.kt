package app.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cytatro.R

/**
 * Draws a thin divider line above list items.
 */
internal class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable
    private val dividerOffset: Int
    private val dividerHeight: Int

    init {
        val temporary = ColorDrawable(context.getColor(R.color.gray_k300))
        val styledAttributes = context.obtainStyledAttributes(intArrayOf(R.attr.listDivider))
        // Uses the theme's listDivider drawable, or a gray_k300 fill when the theme resolves none.
        divider = styledAttributes.getDrawable(0) ?: temporary
        // Recycled only after index 0 has been read; the TypedArray must not be used afterwards.
        styledAttributes.recycle()

        // Density is truncated before the integer halving: 1.5 gives 1/2 = 0 px, 2.0 or 3.0 give 1
        // px, 4.0 gives 2 px.
        dividerOffset = context.resources.displayMetrics.density.toInt() / 2
        dividerHeight = context.resources.displayMetrics.density.toInt() / 2
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Sets left, top and right to 0 and bottom to dividerHeight, so each item gets
        // dividerHeight px below it.
        outRect[0, 0, 0] = dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The line is dividerOffset px tall and ends at the child's top edge plus its top
            // margin.
            val dividerTop = child.top + params.topMargin - dividerOffset
            val dividerBottom = dividerTop + dividerOffset

            val position = parent.getChildAdapterPosition(child)
            // Position 0 gets no line, so nothing is drawn above the first item.
            if (position != 0) {
                divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                divider.draw(c)
            }
        }
    }
}
