package app.reminder.data

/** Marker of the shared helper objects that ReminderSupport's companion hands to the loaders. */
interface ResultHandler
