/*
 * Computes a signed millisecond gap between a fixed base time and either a reference time or a
 * reminder's fire time. When the fire time lies before the reference calendar, the gap is base
 * minus reference; otherwise it is base minus the fire time with its milliseconds cleared. All six
 * branches of computeDelta run the same steps, so kind does not change the result.
 */
package app.ui;

import com.cytatro.core.data.db.Reminder;

import java.util.Calendar;

import app.reminder.data.DeltaCalculator;
import app.reminders.TimeWrapper;

public final class DateDifference implements DeltaCalculator {
    public final int kind;
    /**
     * The time every result is subtracted from; a positive result means the base lies after the
     * compared time.
     */
    public final TimeWrapper base;

    public DateDifference(TimeWrapper timeWrapper, int i) {
        this.kind = i;
        this.base = timeWrapper;
    }

    @Override
    public final long computeDelta(Reminder reminder, TimeWrapper timeWrapper) {
        // The reference calendar decides which path runs; a fire time equal to it counts as not
        // before and takes the fire-time path.
        Calendar calendar = timeWrapper.calendar;
        int currentKind = this.kind;
        TimeWrapper baseTime = this.base;
        switch (currentKind) {
            case 0: {
                // Example: base 12:00:00, reference 11:00:00 and fire 10:00:00 give 3600000; the
                // fire time itself is not used in this path.
                if (reminder.getDateFire().before(calendar)) {
                    return baseTime.calendar.getTime().getTime() - calendar.getTime().getTime();
                }
                long time = baseTime.calendar.getTime().getTime();
                Calendar dateFire = reminder.getDateFire();
                // For example, base 10:00:05.000 and fire
                // 10:00:00.750 become 10:00:00.000, giving 5000. Only the fire date is truncated;
                // the base keeps its milliseconds.
                dateFire.set(Calendar.MILLISECOND, 0);
                // A fire time later than the base gives a negative result, e.g. base 12:00 and
                // fire 12:30 give -1800000.
                return time - dateFire.getTime().getTime();
            }
            case 1: {
                // Same steps and same results as kind 0.
                if (reminder.getDateFire().before(calendar)) {
                    return baseTime.calendar.getTime().getTime() - calendar.getTime().getTime();
                }
                long time = baseTime.calendar.getTime().getTime();
                Calendar dateFire = reminder.getDateFire();
                dateFire.set(Calendar.MILLISECOND, 0);
                return time - dateFire.getTime().getTime();
            }
            case 2: {
                if (reminder.getDateFire().before(calendar)) {
                    return baseTime.calendar.getTime().getTime() - calendar.getTime().getTime();
                }
                long time = baseTime.calendar.getTime().getTime();
                Calendar dateFire = reminder.getDateFire();
                dateFire.set(Calendar.MILLISECOND, 0);
                return time - dateFire.getTime().getTime();
            }
            case 3: {
                if (reminder.getDateFire().before(calendar)) {
                    return baseTime.calendar.getTime().getTime() - calendar.getTime().getTime();
                }
                long time = baseTime.calendar.getTime().getTime();
                Calendar dateFire = reminder.getDateFire();
                dateFire.set(Calendar.MILLISECOND, 0);
                return time - dateFire.getTime().getTime();
            }
            case 4: {
                if (reminder.getDateFire().before(calendar)) {
                    return baseTime.calendar.getTime().getTime() - calendar.getTime().getTime();
                }
                long time = baseTime.calendar.getTime().getTime();
                Calendar dateFire = reminder.getDateFire();
                dateFire.set(Calendar.MILLISECOND, 0);
                return time - dateFire.getTime().getTime();
            }
            // Any kind above 4 lands here and still gets the kind 0 result.
            default: {
                if (reminder.getDateFire().before(calendar)) {
                    return baseTime.calendar.getTime().getTime() - calendar.getTime().getTime();
                }
                long time = baseTime.calendar.getTime().getTime();
                Calendar dateFire = reminder.getDateFire();
                dateFire.set(Calendar.MILLISECOND, 0);
                return time - dateFire.getTime().getTime();
            }
        }
    }
}
