package app.reminder.data

/**
 * The [FilterUseCase] that the widgets are given.
 */
interface DefaultFilterUseCase : FilterUseCase
