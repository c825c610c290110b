package app.common.ui.list

import android.content.Context
import android.graphics.Paint
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytatro.R
import com.cytatro.io.model.Bzzz
import com.cytatro.provider.BzzzContract
import com.cytatro.utils.DateUtils
import com.cytatro.utils.ParserUtils
import com.cytatro.utils.Prefs
import com.cytatro.ux.base.BZListAdapter

/**
 * The rows of a reminder list on the androidx RecyclerView: day sections (when asked for) and
 * reminders, drawn from the same row layouts as BZListAdapter. Selected rows are kept as list
 * positions; clicks and swipes go to [listener].
 */
class ReminderListAdapter(
    private val context: Context,
    private val isNeedSections: Boolean,
    private val dayTimeWrapper: DateUtils.TimeWrapper?
) : RecyclerView.Adapter<ReminderListAdapter.RowHolder>() {

    /** Told about the rows: clicks from the adapter, swipes from [SwipeCallback]. */
    interface Listener {
        fun onItemClick(view: View, position: Int)

        fun onItemLongClick(position: Int)

        fun onItemSelected(position: Int)

        /** Swiped to the left: snooze. */
        fun onItemSwiped(position: Int)

        /** Swiped to the right: complete, at once when [skipUndo] is set. */
        fun onSwipeComplete(position: Int, skipUndo: Boolean)
    }

    enum class SortType {
        DATE, HHMM, DATE_DESC_HHMM, NONE
    }

    var listener: Listener? = null

    /** The rows shown, sections included. */
    var items: MutableList<Bzzz> = ArrayList()
        private set

    /** Selected list positions, in ascending order. */
    val selectedItems: MutableList<Int> = ArrayList()

    private val prefsWrapper = Prefs.PrefsWrapper(context)

    /** Shows [list] in the given order, with a header row before each new day when sections are on. */
    fun setItems(list: List<Bzzz>, sort: SortType) {
        val sorted = ArrayList(list)
        when (sort) {
            SortType.DATE -> DateUtils.sortBzzzListForDate(sorted)
            SortType.HHMM -> DateUtils.sortBzzzListForHHMM(sorted)
            SortType.DATE_DESC_HHMM -> DateUtils.sortBzzzListForDateDescHHMM(sorted)
            SortType.NONE -> {}
        }
        items = if (isNeedSections) withSections(sorted) else sorted
    }

    fun removeItems(list: List<Bzzz>) {
        items.removeAll(list)
    }

    fun selectedCount(): Int = selectedItems.size

    /** Selects an unselected position and unselects a selected one. */
    fun toggleSelection(position: Int) {
        if (!selectedItems.remove(position)) {
            selectedItems.add(position)
            selectedItems.sort()
        }
    }

    private fun withSections(list: List<Bzzz>): MutableList<Bzzz> {
        val result = ArrayList<Bzzz>()
        for (i in list.indices) {
            val bzzz = list[i]
            val day = DateUtils.TimeWrapper(bzzz.dateBzzz).formatInHuman(context)
            if (i == 0 || day != DateUtils.TimeWrapper(list[i - 1].dateBzzz).formatInHuman(context)) {
                val section = Bzzz()
                section.dateBzzz = bzzz.dateBzzz
                section.dateCreated = bzzz.dateCreated
                section.colorId = bzzz.colorId
                section.viewHolderType = BZListAdapter.BZViewHolderType.SECTION
                result.add(section)
            }
            result.add(bzzz)
        }
        // A dateless header after the last reminder only adds space at the end.
        if (result.isNotEmpty()) {
            val end = Bzzz()
            end.viewHolderType = BZListAdapter.BZViewHolderType.SECTION
            result.add(end)
        }
        return result
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewHolderType.typeId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val type = BZListAdapter.BZViewHolderType.getByTypeId(viewType)
        val layout = if (type == BZListAdapter.BZViewHolderType.REMINDER) prefsWrapper.fontSize.bzzzLayout else type.layoutId
        return RowHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val bzzz = items[position]
        if (bzzz.viewHolderType == BZListAdapter.BZViewHolderType.SECTION) {
            val day = holder.itemView.findViewById<TextView>(R.id.text1)
            val plus = holder.itemView.findViewById<TextView>(R.id.text2)
            val visibility = if (bzzz.dateBzzz == null) View.INVISIBLE else View.VISIBLE
            day?.visibility = visibility
            plus?.visibility = visibility
            if (bzzz.dateBzzz != null) {
                day?.text = DateUtils.TimeWrapper(bzzz.dateBzzz).formatInHuman(context)
            }
            return
        }
        if (bzzz.viewHolderType != BZListAdapter.BZViewHolderType.REMINDER) return

        val view = holder.itemView
        val time = DateUtils.TimeWrapper(bzzz.dateBzzz)
        val timeText = view.findViewById<TextView>(R.id.tv_list_bzzz_time)
        timeText?.text = time.formatInTime(context, false)
        view.findViewById<TextView>(R.id.tv_list_bzzz_am_pm)?.apply {
            text = time.formatInAmPm(context)
            visibility = if (DateFormat.is24HourFormat(context)) View.GONE else View.VISIBLE
        }

        // A dismissed one-off reminder, or a repeating one due after the day shown, is struck through.
        var strike = bzzz.status == BzzzContract.Bzzz_.Status.DISMISSED && bzzz.alarm == BzzzContract.Bzzz_.Alarm.ONCE
        val day = dayTimeWrapper
        if (day != null && bzzz.alarm != BzzzContract.Bzzz_.Alarm.ONCE &&
            !DateUtils.isTheSameDay(time, day) && day.isBefore(time)) {
            strike = true
        }
        timeText?.let {
            it.paintFlags = if (strike) it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            else it.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        view.findViewById<TextView>(R.id.tv_list_bzzz_snoozehint)?.apply {
            val snoozed = bzzz.dateBzzzSnoozed
            if (bzzz.status == BzzzContract.Bzzz_.Status.SNOOZED && snoozed != null) {
                visibility = View.VISIBLE
                val snoozedTime = DateUtils.TimeWrapper(snoozed)
                text = context.getString(R.string.snoozed_to_x_at_x,
                    snoozedTime.formatInHuman(context), snoozedTime.formatInTime(context))
            } else {
                visibility = View.GONE
            }
        }
        view.findViewById<TextView>(R.id.tv_list_bzzz_label)?.text =
            ParserUtils.getBZTitle(context, bzzz, dayTimeWrapper)
        view.findViewById<View>(R.id.iv_list_bzzz_periodic)?.visibility =
            if (bzzz.alarm != BzzzContract.Bzzz_.Alarm.ONCE) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.iv_list_bzzz_inadvance)?.visibility =
            if ((bzzz.inAdvanceInterval ?: 0L) > 0L) View.VISIBLE else View.GONE

        // While anything is selected, every reminder shows a checkbox in place of its time.
        val selecting = selectedItems.isNotEmpty()
        view.findViewById<CheckBox>(R.id.cb_list_bzzz)?.apply {
            visibility = if (selecting) View.VISIBLE else View.GONE
            isChecked = selectedItems.contains(position)
        }
        view.findViewById<View>(R.id.ll_list_bzzz_time_container)?.visibility =
            if (selecting) View.GONE else View.VISIBLE
    }

    inner class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListener { listener?.onItemClick(it, bindingAdapterPosition) }
            view.setOnLongClickListener {
                listener?.onItemLongClick(bindingAdapterPosition)
                listener != null
            }
        }
    }
}
