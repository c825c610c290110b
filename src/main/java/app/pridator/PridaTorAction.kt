/*
 * Runs one of several callbacks for the import screen, picked by kind, and casts arg to the type
 * that kind expects: an Int position (0), a Menu (1, 2), an Int menu id (3), a Boolean (6) or Unit
 * (4, 5 and the rest). Kinds 0 and 4 change the selection held in the view model's eventStore.
 * Kind 3 turns the selected contacts into Reminder objects and hands them to insertReminders on
 * the view model scope. Kind 5 launches createContactsData, kind 6 switches between hint and list,
 * and the remaining kinds store a preference flag and close the activity.
 */
package app.pridator

import android.content.Intent
import android.util.SparseBooleanArray
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.date.DateHolder
import com.cytatro.R
import com.cytatro.core.data.db.Reminder
import com.cytatro.ux.BDayDetailsActivity
import com.cytatro.ux.imprt.PridaTorActivity
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Calendar

// Callbacks of the birthday import screen, chosen by kind.
class PridaTorAction(
    val activity: PridaTorActivity,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        val act = activity
        when (kind) {
            0 -> {
                val position = arg as Int
                // createContactsData sets isHeader on contacts that already have a birthday
                // reminder with the same name, so those rows can't be selected and a tap shows a
                // toast instead.
                if (!act.viewModel.contacts[position].isHeader) {
                    val eventStore = act.viewModel.eventStore
                    val selection = eventStore.selection as SparseBooleanArray
                    // A tap toggles the position. Deselecting deletes the key rather than storing
                    // false, because selectedIds() returns every key in the array.
                    if (selection.get(position, false)) {
                        selection.delete(position)
                    } else if (!((eventStore.items as ArrayList<*>)[position] as ContactEvent).isHeader) {
                        selection.put(position, true)
                    }
                    eventStore.a.c(position, 1, null)
                    act.onSelectionChanged()
                } else Toast.makeText(act.applicationContext, R.string.already_imported, Toast.LENGTH_SHORT).show()
                return
            }
            1 -> {
                val menu = arg as Menu
                act.menuInflater.inflate(R.menu.bday_import_am, menu)
                return
            }
            2 -> {
                arg as Menu
                val checked = (act.viewModel.eventStore.selection as SparseBooleanArray).size()
                // The plural form is chosen by the number of selected entries, and that count is
                // passed to the format as a string.
                act.actionMode?.o(act.resources.getQuantityString(R.plurals.x_bdays, checked, "%d".format(checked)))
                return
            }
            3 -> {
                val id = arg as Int
                if (id == R.id.menu_bday_import) {
                    // These are list positions. They index contacts directly because
                    // createContactsData sets eventStore.items to the same contacts list.
                    val ids = act.viewModel.eventStore.selectedIds()
                    val reminders = ArrayList<Reminder>()

                    for (contactId in ids) {
                        val reminder = BDayDetailsActivity.r(act, DateHolder())

                        val name = act.viewModel.contacts[contactId].displayName
                        val bdayString = act.viewModel.contacts[contactId].birthday
                        val number = act.viewModel.contacts[contactId].phone

                        // A contact is skipped if it lacks a name or a birthday, or if the parser
                        // returns null for its birthday.
                        if (!name.isNullOrEmpty() && !bdayString.isNullOrEmpty()) {
                            val parsed = act.dateParser.parse(bdayString) ?: continue
                            val dateBday = parsed.calendar
                            reminder.dateBirth = dateBday

                            // удаляем время с сегодняшнего дня
                            val currentTimeDd = Calendar.getInstance()
                            currentTimeDd[Calendar.MILLISECOND] = 0

                            currentTimeDd[Calendar.MILLISECOND] = 0
                            // Today is kept with hour, minute and millisecond zeroed, and the loop
                            // below compares against it.
                            currentTimeDd[Calendar.HOUR_OF_DAY] = 0
                            currentTimeDd[Calendar.MINUTE] = 0

                            val currentCalendarDd = Calendar.getInstance()
                            currentCalendarDd[Calendar.MILLISECOND] = 0

                            // Исправление даты рождения на текущий или следующий год
                            val newBdCalendar = dateBday.clone() as Calendar
                            newBdCalendar[Calendar.MILLISECOND] = 0
                            // add years until the date is after today
                            while (!newBdCalendar.after(currentTimeDd)) {
                                newBdCalendar.add(Calendar.YEAR, 1)
                            }
                            reminder.dateFire = newBdCalendar

                            // Add current date as creation date for reminder
                            val currentCalendar = Calendar.getInstance()
                            currentCalendar[Calendar.MILLISECOND] = 0

                            currentCalendar[Calendar.MILLISECOND] = 0
                            // The creation date is the current moment with milliseconds zeroed.
                            reminder.dateCreate = currentCalendar

                            reminder.description = name

                            // When a phone number is present, the reminder gets a dial action
                            // whose Uri is tel: followed by the number as stored.
                            if (number != null) {
                                reminder.extraAction = Intent.ACTION_DIAL
                                reminder.extraUri = "tel:$number"
                            }

                            reminders.add(reminder)

                        }

                    }
                    // Reminders are inserted only when at least one contact qualified. Otherwise a
                    // toast appears and nothing is saved.
                    if (reminders.size > 0) {
                        val vm = act.viewModel
                        vm.viewModelScope.launch { vm.insertReminders(reminders) }
                    } else {
                        Toast.makeText(act.applicationContext, R.string.not_detected, Toast.LENGTH_SHORT).show()
                    }
                }
                return
            }
            4 -> {
                arg as Unit
                val eventStore = act.viewModel.eventStore
                (eventStore.selection as SparseBooleanArray).clear()
                eventStore.d()
                act.actionMode = null
                return
            }
            5 -> {
                arg as Unit
                val vm = act.viewModel
                vm.viewModelScope.launch { vm.createContactsData() }
                return
            }
            6 -> {
                val b = arg as Boolean
                // True shows the hint and hides the list. hasContacts takes the opposite value,
                // and the options menu is rebuilt to match.
                act.binding.hintText.visibility = if (b) View.VISIBLE else View.GONE
                act.binding.recyclerList.visibility = if (b) View.GONE else View.VISIBLE
                act.hasContacts = !b
                act.invalidateOptionsMenu()
                act.viewModel.eventStore.d()
                return
            }
            else -> {
                arg as Unit
                Toast.makeText(act.applicationContext, R.string.successfully_imported, Toast.LENGTH_SHORT).show()
                val preferencesEditor = act.prefsHelper.preferences.edit()
                // The first_bzzz_set flag is stored before the activity finishes, and apply()
                // writes it asynchronously.
                preferencesEditor.putBoolean("first_bzzz_set", true)
                preferencesEditor.apply()
                act.finish()
                return
            }
        }
    }
}
