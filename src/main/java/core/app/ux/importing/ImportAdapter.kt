package core.app.ux.importing

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.settings2.Event
import com.cytatro.R
import com.cytatro.ui.OnItemClickListener

/**
 * The checkable list of an import: each row shows an item's name and date, with a check box for
 * the selection. Imported items are shown disabled and are never selected. A click on a row is
 * told both to [itemClickListener] and as an [Events.itemClicked] event.
 */
class ImportAdapter(private val context: Context, private val items: List<ImportItem>) :
    RecyclerView.Adapter<ImportAdapter.ItemVH>() {

    /** Selected positions. */
    val selection = SparseBooleanArray()

    var itemClickListener: OnItemClickListener? = null

    val events = Events()

    /** The selected positions, in ascending order. */
    val selectedItems: List<Int>
        get() = (0 until selection.size()).map { selection.keyAt(it) }

    val selectedItemCount: Int
        get() = selection.size()

    fun getSelectedItemsCount(): Int = selectedItemCount

    fun selectedPositions(): List<Int> = selectedItems

    /** Selects or unselects [position]; an imported item is never selected. */
    fun toggleSelection(position: Int) {
        if (selection.get(position, false)) {
            selection.delete(position)
        } else if (!items[position].imported) {
            selection.put(position, true)
        }
        notifyItemChanged(position)
    }

    /** Selects every item that is not imported yet. */
    fun selectAll() {
        for (i in items.indices) {
            if (!items[i].imported) {
                selection.put(i, true)
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH =
        ItemVH(LayoutInflater.from(context).inflate(R.layout.list_import_gcal, parent, false))

    override fun onBindViewHolder(holder: ItemVH, position: Int) {
        val item = items[position]
        holder.title.text = item.name
        holder.subtitle.text = item.dateText
        holder.check.isEnabled = !item.imported
        holder.check.isChecked = item.imported || selection.get(position, false)
        holder.itemView.alpha = if (item.imported) 0.5f else 1f
    }

    /** The events of the list. */
    class Events {
        /** The position of a clicked row. */
        val itemClicked = MutableLiveData<Event<Int>>()
    }

    inner class ItemVH(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val check: CheckBox = itemView.findViewById(R.id.check1)
        val title: TextView = itemView.findViewById(R.id.text1)
        val subtitle: TextView = itemView.findViewById(R.id.text2)

        init {
            itemView.isClickable = true
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            itemClickListener?.onItemClick(v, position)
            events.itemClicked.value = Event(position)
        }
    }
}
