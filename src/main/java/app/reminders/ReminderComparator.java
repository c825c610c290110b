/*
 * Orders reminders for sorting, and invoke returns -1, 0 or 1 as a boxed Integer. Mode 0 compares
 * full fire instants, and mode 1 compares only the fire time of day. Mode 2 compares the local
 * calendar day with later days first, then the time of day ascending. Any other mode compares the
 * earliest alarm moment shifted by the in-advance interval, and falls back to creation time on
 * ties. FunctionComparator wraps this class so that list sorts can use it.
 */
package app.reminders;

import com.cytatro.core.data.db.Reminder;

import java.util.Calendar;
import java.util.TimeZone;

import app.reminder.codec.ReminderSupport;
import functions.DialogHost;
import intrinsics.KotlinIntrinsics;

public final class ReminderComparator implements DialogHost {

    /**
     * Fixed at construction, and ReminderSorter uses modes 0, 1 and 2.
     */
    public final int mode;

    public ReminderComparator(int type) {
        this.mode = type;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Both arguments must be Reminder instances, or the cast fails.
                Reminder reminder = (Reminder) obj;
                Reminder reminder2 = (Reminder) obj2;
                // Compares getTime() of the two fire calendars, so both date and time count and
                // equal instants give 0.
                return reminder.getDateFire().getTime().after(reminder2.getDateFire().getTime()) ? 1 :
                    (reminder.getDateFire().getTime().before(reminder2.getDateFire().getTime()) ? -1 : 0);
            case 1:
                Reminder reminder3 = (Reminder) obj;
                Reminder reminder4 = (Reminder) obj2;
                Calendar fire = reminder3.getDateFire();
                KotlinIntrinsics.checkNotNullParameter(fire, "calendar");
                // Field 14 is Calendar.MILLISECOND, cleared here on the calendar that getDateFire
                // returned.
                fire.set(14, 0);
                TimeZone timeZone2 = TimeZone.getDefault();
                KotlinIntrinsics.checkNotNullExpressionValue(timeZone2, "getDefault(...)");
                Calendar otherFire = reminder4.getDateFire();
                KotlinIntrinsics.checkNotNullParameter(otherFire, "calendar");
                otherFire.set(14, 0);
                TimeZone timeZone4 = TimeZone.getDefault();
                KotlinIntrinsics.checkNotNullExpressionValue(timeZone4, "getDefault(...)");
                // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, folded into minutes since midnight,
                // so the date is ignored. For example, 08:30 on any day is 510 and sorts before
                // 09:05 at 545. Seconds do not count, so two reminders in the same minute compare
                // equal.
                return fire.get(11) * 60 + fire.get(12) > otherFire.get(11) * 60 + otherFire.get(12) ? 1 : (fire.get(11) * 60 + fire.get(12) < otherFire.get(11) * 60 + otherFire.get(12) ? -1 : 0);
            case 2:
                Reminder reminder5 = (Reminder) obj;
                Reminder reminder6 = (Reminder) obj2;
                Calendar dayFire = reminder5.getDateFire();
                KotlinIntrinsics.checkNotNullParameter(dayFire, "calendar");
                dayFire.set(14, 0);
                TimeZone timeZone6 = TimeZone.getDefault();
                KotlinIntrinsics.checkNotNullExpressionValue(timeZone6, "getDefault(...)");
                Calendar otherDayFire = reminder6.getDateFire();
                KotlinIntrinsics.checkNotNullParameter(otherDayFire, "calendar");
                otherDayFire.set(14, 0);
                TimeZone timeZone8 = TimeZone.getDefault();
                KotlinIntrinsics.checkNotNullExpressionValue(timeZone8, "getDefault(...)");
                // Day index is epoch millis plus zone and DST offsets, / 86400000, so days split at
                // local midnight.
                long timeInMillis = (dayFire.getTimeInMillis() + dayFire.get(Calendar.ZONE_OFFSET) + dayFire.get(Calendar.DST_OFFSET)) / ((long) 86400000);
                long timeInMillis2 = (otherDayFire.getTimeInMillis() + otherDayFire.get(Calendar.ZONE_OFFSET) + otherDayFire.get(Calendar.DST_OFFSET)) / ((long) 86400000);
                // Minutes since midnight, used only when both reminders fall on the same local
                // day.
                int i2 = (dayFire.get(11) * 60) + dayFire.get(12);
                int i3 = (otherDayFire.get(11) * 60) + otherDayFire.get(12);
                // A later day returns -1, so days sort newest first while times within a day sort
                // earliest first. For example, Tuesday 09:00 sorts before Monday 18:00, and Monday
                // 08:00 sorts before Monday 18:00.
                if (timeInMillis > timeInMillis2) {
                    return -1;
                }
                if (timeInMillis < timeInMillis2) {
                    return 1;
                }
                return i2 > i3 ? 1 : (i2 < i3 ? -1 : 0);
            default:
                Reminder reminder7 = (Reminder) obj;
                Reminder reminder8 = (Reminder) obj2;
                // In this mode nulls are rejected explicitly before the reminders are read.
                KotlinIntrinsics.checkNotNull(reminder7);
                TimeWrapper earliestAlarmTime = ReminderSupport.earliestAlarmTime(reminder7);
                KotlinIntrinsics.checkNotNull(reminder8);
                TimeWrapper earliestAlarmTime2 = ReminderSupport.earliestAlarmTime(reminder8);
                Calendar created = reminder7.getDateCreate();
                KotlinIntrinsics.checkNotNullParameter(created, "calendar");
                // Creation times lose their milliseconds, so two reminders created in the same
                // second tie at the final step.
                created.set(14, 0);
                TimeZone timeZone10 = TimeZone.getDefault();
                KotlinIntrinsics.checkNotNullExpressionValue(timeZone10, "getDefault(...)");
                Calendar otherCreated = reminder8.getDateCreate();
                KotlinIntrinsics.checkNotNullParameter(otherCreated, "calendar");
                otherCreated.set(14, 0);
                TimeZone timeZone12 = TimeZone.getDefault();
                KotlinIntrinsics.checkNotNullExpressionValue(timeZone12, "getDefault(...)");
                // The interval is in minutes, so 15 moves the key back by 15 × 60000 = 900000 ms.
                // If that earlier moment has already passed, the shift is undone and the key stays
                // at the alarm time itself.
                Number rawInAdvance = reminder7.getInAdvanceInterval();
                if (rawInAdvance != null) {
                    long longValue = ((Number) rawInAdvance).longValue();
                    earliestAlarmTime.addMillis(longValue * ((long) -60000));
                    if (earliestAlarmTime.isInPast()) {
                        earliestAlarmTime.addMillis(longValue * ((long) 60000));
                    }
                }
                Number rawInAdvance2 = reminder8.getInAdvanceInterval();
                if (rawInAdvance2 != null) {
                    long longValue2 = ((Number) rawInAdvance2).longValue();
                    earliestAlarmTime2.addMillis(((long) -60000) * longValue2);
                    if (earliestAlarmTime2.isInPast()) {
                        earliestAlarmTime2.addMillis(longValue2 * ((long) 60000));
                    }
                }
                Calendar calendar = earliestAlarmTime.calendar;
                Calendar calendar2 = earliestAlarmTime2.calendar;
                // Earlier keys come first, equal keys fall back to creation time, and only a full
                // tie returns 0.
                return calendar.after(calendar2) ? 1 : (calendar.before(calendar2) ? -1 : (created.after(otherCreated) ? 1 : (created.before(otherCreated) ? -1 : 0)));
        }
    }
}
