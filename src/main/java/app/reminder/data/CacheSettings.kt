package app.reminder.data

/**
 * The cache options handed to ReminderTimeHelper; it holds none yet.
 */
class CacheSettings
