package app.pridator

import app.reminder.data.ReminderFilterKind
import app.settings2.Event

internal suspend fun ContactEventsViewModel.createContactsData() {
    val bdays = prefs.getReminders(ReminderFilterKind.BIRTHDAY_ALL)

    // contacts that already have a reminder with their name count as imported
    for (bday in bdays) {
        for (contact in contacts) {
            // Matching is by exact display name, so a contact whose name differs from the reminder
            // description stays selectable.
            if (contact.displayName == bday.description) {
                contact.isHeader = true
            }
        }
    }

    eventStore.items = contacts

    mutableLoading.j(Event(contacts.size == 0))
}
