package app.common.ui.importer

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.ItemClickListener
import com.cytatro.R

/**
 * Lists the [ImportItem]s of the birthday import with a check box each. Rows already imported
 * use the disabled layout and cannot be selected; the selection is kept by position.
 */
class ImportAdapter(
    private val context: Context,
    private val items: List<ImportItem>,
) : RecyclerView.Adapter<ImportAdapter.ItemVH>() {

    /** Told of a click on a row, by its view and position. */
    var listener: ItemClickListener? = null

    /** The selected positions; a deselected position is removed, never stored as false. */
    val selectedPositions = SparseBooleanArray()

    override fun getItemCount(): Int = items.size

    // The view type is the layout resource id.
    override fun getItemViewType(position: Int): Int =
        if (items[position].imported) R.layout.list_bday_import_disabled else R.layout.list_bday_import

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH =
        ItemVH(LayoutInflater.from(context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ItemVH, position: Int) {
        val item = items[position]
        holder.title?.text = item.displayName
        holder.subtitle?.text = item.details
        if (!item.imported) {
            holder.checkBox?.isChecked = selectedPositions.get(position, false)
        }
    }

    /** Selects an unselected row that is not imported, and deselects a selected one. */
    fun toggle(position: Int) {
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position)
        } else if (!items[position].imported) {
            selectedPositions.put(position, true)
        }
        notifyItemChanged(position)
    }

    /** Selects every row that is not imported. */
    fun selectAll() {
        for (i in items.indices) {
            if (!items[i].imported) {
                selectedPositions.put(i, true)
            }
            notifyItemChanged(i)
        }
    }

    fun selectedCount(): Int = selectedPositions.size()

    /** The selected positions, in ascending order. */
    fun selectedItems(): List<Int> {
        val result = ArrayList<Int>(selectedPositions.size())
        for (i in 0 until selectedPositions.size()) {
            result.add(selectedPositions.keyAt(i))
        }
        return result
    }

    inner class ItemVH(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val checkBox: CheckBox? = itemView.findViewById(R.id.check1)
        val title: TextView? = itemView.findViewById(R.id.text1)
        val subtitle: TextView? = itemView.findViewById(R.id.text2)

        init {
            itemView.isClickable = true
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            listener?.onItemClick(v, bindingAdapterPosition)
        }
    }
}
