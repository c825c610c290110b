package app.reminder.data

/**
 * Which reminders a [FilterUseCase] loads; [ReminderLoader] says what each kind reads.
 */
enum class ReminderFilterKind {
    ALL,
    BIRTHDAY_ALL,
    BIRTHDAY_ONLY,
    ACTIVE,
    BZZZING,
    DISMISSED,
}
