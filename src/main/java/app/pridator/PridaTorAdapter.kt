/*
 * Serves one of two list modes, chosen by the constructor, and stores its state in fields typed
 * Any that each method casts according to kind. The no-argument constructor keeps ContactEvent
 * rows in items and the selected positions in a SparseBooleanArray. The other constructor keeps
 * the given list in selection and places one new e0_2 object in both items and itemEvents. Row
 * count, view type, holder creation and binding all branch on kind.
 */
package app.pridator

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.e0_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.m1_2
import androidx.recyclerview.widget.n0_2
import events.LiveEvent
import com.cytatro.R
import app.settings.ItemClickViewHolder

// kind 0 lists contacts with a selection, kind 1 lists plain strings
class PridaTorAdapter : n0_2<m1_2> {

    @JvmField val kind: Int
    /**
     * In kind 0 this holds the selected positions as a SparseBooleanArray; in kind 1 it holds the
     * list whose entries become row text.
     */
    @JvmField var selection: Any
    @JvmField var items: Any
    @JvmField val itemEvents: Any

    constructor() : super() {
        kind = 0
        selection = SparseBooleanArray()
        items = ArrayList<ContactEvent>()
        itemEvents = LiveEvent()
    }

    constructor(selection: ArrayList<*>) : super() {
        kind = 1
        this.selection = selection
        val events = e0_2<Any>()
        items = events
        itemEvents = events
    }

    /**
     * Kind 0 counts contact rows, and kind 1 counts entries of the selection list.
     */
    override fun a(): Int = when (kind) {
        0 -> (items as ArrayList<*>).size
        else -> (selection as List<*>).size
    }

    /**
     * The view type is the layout resource id itself, so g() can inflate viewType directly. Rows
     * marked isHeader get the disabled layout.
     */
    override fun c(position: Int): Int = when (kind) {
        0 -> if (((items as ArrayList<*>)[position] as ContactEvent).isHeader) R.layout.list_bday_import_disabled
            else R.layout.list_bday_import
        else -> 0
    }

    override fun g(parent: RecyclerView, viewType: Int): m1_2 = when (kind) {
        0 -> {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(viewType, parent, false)
            ContactViewHolder(this, view)
        }
        else -> {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.list_item_base, parent, false)
            ItemClickViewHolder(this, view)
        }
    }

    override fun f(holder: m1_2, position: Int) {
        when (kind) {
            0 -> {
                holder as ContactViewHolder
                val item = (items as ArrayList<*>)[position] as ContactEvent
                holder.titleText.text = item.displayName
                holder.subtitleText.text = item.label
                // Rows marked isHeader skip the checkbox, and a missing checkBox is ignored.
                if (!item.isHeader) {
                    holder.checkBox?.isChecked = (selection as SparseBooleanArray).get(position, false)
                }
            }
            else -> {
                ((holder as ItemClickViewHolder).y as TextView).text = (selection as List<*>)[position] as CharSequence
            }
        }
    }

    /**
     * Returns the keys of all entries in ascending key order. This works only for kind 0, because
     * in kind 1 the cast to SparseBooleanArray throws.
     */
    fun selectedIds(): ArrayList<Int> {
        val res = ArrayList<Int>((selection as SparseBooleanArray).size())
        val size = (selection as SparseBooleanArray).size()
        for (i in 0 until size) {
            res.add((selection as SparseBooleanArray).keyAt(i))
        }
        return res
    }

    /**
     * The listener that ContactViewHolder tells of a click on a contact row (an
     * app.calendar.ItemClickListener), set by the screen that shows the list.
     */
    @JvmField var source: Any? = null
}
