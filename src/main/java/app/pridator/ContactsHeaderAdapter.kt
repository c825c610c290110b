/*
 * Supplies a single list row that shows the import-from-contacts label. a() reports one item, g()
 * inflates the base list item into a HeaderViewHolder that is given this adapter, and f() sets the
 * label only at position 0.
 */
package app.pridator

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.m1_2
import androidx.recyclerview.widget.n0_2
import app.calendar.ItemClickListener
import events.LiveEvent
import com.cytatro.R

class ContactsHeaderAdapter : n0_2<m1_2>() {

    val itemEvents = LiveEvent()

    /** Told of clicks on item rows; read at click time. */
    @JvmField
    var clickHelper: ItemClickListener? = null

    override fun a(): Int = 1

    override fun f(holder: m1_2, position: Int) {
        // g() creates every holder as a HeaderViewHolder, so this cast holds.
        val headerHolder = holder as HeaderViewHolder
        if (position == 0) {
            // first item
            (headerHolder.y as TextView).setText(R.string.import_from_contacts)
        }
    }

    override fun g(parent: RecyclerView, viewType: Int): m1_2 {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_base, parent, false)
        return HeaderViewHolder(this, view)
    }
}
