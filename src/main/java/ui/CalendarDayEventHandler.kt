package ui

import android.content.Intent
import android.net.Uri
import android.view.View
import app.settings2.Event
import app.widget.MessageBar
import com.bumptech.glide.manager.a_2
import com.cytatro.core.data.db.Reminder
import com.cytatro.ux.CalendarDayActivity
import functions.ValueCallback

/**
 * The day screen's second set of event handlers, picked by kind:
 * 0, 1 show a text as a message; 3 shows a string resource as a message;
 * 2 deletes, 10 completes and 11 snoozes the selected reminders;
 * 4 starts, 5 and 7 finish the selection's action mode, 6 shows the selected count in it;
 * 8, 9 reload the day (sync status changed, reminders rescheduled); 12 redraws the rows;
 * 13 scrolls to a position; 14 starts the reminder's extra action (Call); 15 opens a reminder (a
 * birthday in the birthday screen); 16 shows the selection's bar, 17 clears the selection when its
 * action mode ends; 18 copies and 19 sends the selected reminders (the More dialog's buttons).
 */
class CalendarDayEventHandler(private val activity: CalendarDayActivity, private val kind: Int) : ValueCallback {

    override fun invoke(value: Any?): Any {
        val viewModel = activity.viewModel
        when (kind) {
            0, 1 -> MessageBar.make(activity.binding.rootView, value.toString()).show()
            3 -> MessageBar.make(activity.binding.rootView, activity.getString(value as Int)).show()
            2 -> viewModel.deleteSelected()
            10 -> viewModel.dismissSelected()
            11 -> viewModel.mutableDeleteEvent.value = Event(viewModel.selectedReminders)
            4 -> if (activity.actionHandler == null) {
                activity.actionHandler = activity.delegate.startSupportActionMode(viewModel.snoozeDialogHelper)
            }
            5, 7 -> {
                activity.finishActionMode()
                activity.actionHandler = null
            }
            6 -> activity.actionHandler?.title = value.toString()
            8, 9 -> viewModel.rescheduleReminder(activity.timeWrapper, 300L)
            12 -> viewModel.recyclerAdapter.notifyDataSetChanged()
            13 -> activity.binding.recyclerView.scrollToPosition(value as Int)
            14 -> (value as Reminder).let { activity.startActivity(Intent(it.extraAction, Uri.parse(it.extraUri))) }
            15 -> {
                val reminder = value as Reminder
                if (reminder.dateBirth != null) a_2.H(activity, reminder)
                else a_2.F(activity, null, reminder, false, false)
            }
            16 -> activity.binding.menuContainer.visibility = View.VISIBLE
            17 -> {
                activity.actionHandler = null
                viewModel.recyclerAdapter.selectedIds.clear()
                activity.binding.menuContainer.visibility = View.GONE
                viewModel.recyclerAdapter.notifyDataSetChanged()
            }
            18 -> viewModel.copySelectedDescriptions()
            19 -> viewModel.shareSelected()
        }
        return Unit
    }
}
