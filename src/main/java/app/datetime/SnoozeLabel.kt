package app.datetime

import android.content.res.Resources
import com.cytatro.R

/**
 * A snooze length as the snooze dialog lists it. The day check goes first because every whole-day
 * value is also a whole number of hours: 1440 gives "1 day", 120 gives "2 hours", 90 gives
 * "90 minutes".
 */
fun formatSnoozeLabel(resources: Resources, minutes: Int): String = when {
    minutes != 0 && minutes % (24 * 60) == 0 ->
        resources.getQuantityString(R.plurals.x_days, minutes / (24 * 60), minutes / (24 * 60))
    minutes != 0 && minutes % 60 == 0 ->
        resources.getQuantityString(R.plurals.x_hours, minutes / 60, minutes / 60)
    else -> resources.getQuantityString(R.plurals.x_minutes, minutes, minutes)
}
