package com.cytatro.ux.base

import app.common.util.BzzzHelper.CalendarValue
import app.common.util.BzzzHelper.TimeFunction
import com.cytatro.io.model.Bzzz

// Milliseconds from the reminder time (or from now, if it has already passed) until base
class DateGap(private val base: CalendarValue) : TimeFunction {
    /**
     * The gap is measured from the later of the reminder time and now. For example, with the
     * reminder at 10:00, now at 11:00 and base at 12:00, it is 3,600,000. It is negative when base
     * is earlier.
     */
    override fun gap(bzzz: Bzzz, nowTimeWrapper: CalendarValue): Long {
        return if (bzzz.dateBzzz.before(nowTimeWrapper.calendar))
            base.calendar.timeInMillis - nowTimeWrapper.calendar.timeInMillis
        else
            base.calendar.timeInMillis - bzzz.dateBzzz.timeInMillis
    }
}
