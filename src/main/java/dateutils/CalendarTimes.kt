package dateutils

import app.reminders.TimeWrapper
import m2.DateUtils
import java.util.Calendar

/**
 * This calendar's time as a [TimeWrapper]; with [copy] the wrapper gets its own clone (see
 * [DateUtils.toTimeWrapper]).
 */
fun Calendar.toTimeWrapper(copy: Boolean): TimeWrapper = DateUtils.toTimeWrapper(this, copy)
