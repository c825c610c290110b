/*
 * Loads all birthday reminders from the billing store and marks each one unsynced. It then gives
 * each one the current preference values for the in-advance interval, the colour and the time of
 * day, and saves the whole list back through the settings store.
 */
package app.settings

import app.reminder.data.ReminderFilterKind
import java.util.Calendar

class ReminderSyncJob(private val repository: SettingsViewModel): Job {

    override suspend operator fun invoke() {
        val reminders = repository.billingStore.loadReminders(ReminderFilterKind.BIRTHDAY_ALL)
        reminders.forEach { reminder ->
            reminder.apply {
                synced = 0
                inAdvanceInterval = repository.prefsManager.getRemindBeforeInterval()
                // The colour is stored as a string with default "1" and parsed to a Long.
                color = repository.prefsManager.preferences.getString("bday_color", "1")!!.toLong()
                // Time is in fractional hours: 18.5 gives hour 18 and minute round(0.5 × 60) = 30.
                val time = repository.prefsManager.getBirthdayTime()
                // A reminder with a null dateBirth skips this step, while dateFire always gets the
                // time.
                dateBirth?.set(Calendar.HOUR_OF_DAY, time.toInt())
                dateBirth?.set(Calendar.MINUTE, Math.round((time - time.toInt()) * 60))
                dateFire.set(Calendar.HOUR_OF_DAY, time.toInt())
                dateFire.set(Calendar.MINUTE, Math.round((time - time.toInt()) * 60))
            }
        }
        repository.settingsStore.saveReminders(reminders, true)
    }
}
