package app.common.ui.list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.cytatro.ux.base.BZListAdapter

/**
 * Swipes on reminder rows: to the left snoozes, to the right completes (at once, without undo,
 * when [forceComplete] is set). Section rows do not move. A fragment listener that is no longer
 * added is not told.
 */
class SwipeCallback(
    private val listener: ReminderListAdapter.Listener,
    private val forceComplete: Boolean
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if (listener is Fragment && !listener.isAdded) return
        val position = viewHolder.bindingAdapterPosition
        when (direction) {
            ItemTouchHelper.LEFT -> listener.onItemSwiped(position)
            ItemTouchHelper.RIGHT -> listener.onSwipeComplete(position, forceComplete)
        }
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder.itemViewType == BZListAdapter.BZViewHolderType.SECTION.typeId) 0
        else super.getMovementFlags(recyclerView, viewHolder)
}
