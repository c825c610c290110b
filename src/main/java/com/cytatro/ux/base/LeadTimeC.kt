/*
 * Returns what Calc.untilThirdLimit gives, starting from the reminder's date, or from now once
 * that date has passed, so an overdue reminder is measured from the current time.
 */
package com.cytatro.ux.base

import androidx.fragment.app.FragmentActivity
import app.common.util.BzzzHelper.Calc
import app.common.util.BzzzHelper.CalendarValue
import app.common.util.BzzzHelper.TimeFunction
import com.cytatro.io.model.Bzzz

class LeadTimeC(private val activity: FragmentActivity) : TimeFunction {
    override fun gap(bzzz: Bzzz, nowTimeWrapper: CalendarValue): Long {
        return if (bzzz.dateBzzz.before(nowTimeWrapper.calendar))
            Calc.untilThirdLimit(activity, nowTimeWrapper)
        else
            Calc.untilThirdLimit(activity, CalendarValue(bzzz.dateBzzz))
    }

}
