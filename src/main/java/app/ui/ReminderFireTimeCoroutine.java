/*
 * Computes a reminder's fire time inside a coroutine body and writes it into fireTimeRef for the
 * caller to read afterwards. b builds a fresh instance bound to a new continuation. f builds one
 * and runs o with Unit. o chooses the time and converts it to milliseconds with the view model's
 * launcher.
 */
package app.ui;

import com.cytatro.core.data.db.Reminder;

import app.reminders.TimeWrapper;

public final class ReminderFireTimeCoroutine extends qa.g_2 implements wa.p_2 {

    public final xa.o_2 fireTimeRef;
    public final TimeWrapper currentTime;
    public final ReminderViewModel scheduler;
    public final Reminder reminder;

    public ReminderFireTimeCoroutine(xa.o_2 longRef, Reminder reminder, TimeWrapper timeWrapper, ReminderViewModel reminderViewModel, oa.d_2 continuation) {
        super(2, continuation);
        this.fireTimeRef = longRef;
        this.reminder = reminder;
        this.currentTime = timeWrapper;
        this.scheduler = reminderViewModel;
    }

    @Override
    public final oa.d_2 b(Object obj, oa.d_2 continuation) {
        return new ReminderFireTimeCoroutine(this.fireTimeRef, this.reminder, this.currentTime, this.scheduler, continuation);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        ReminderFireTimeCoroutine reminderFireTimeCoroutine = (ReminderFireTimeCoroutine) b((gb.v_2) obj, (oa.d_2) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        reminderFireTimeCoroutine.o(unit);
        return unit;
    }

    @Override
    public final Object o(Object obj) {
        long millis;
        pa.a_2 suspended = pa.a_2.COROUTINE_SUSPENDED;
        xb.l_2.x(obj);
        Reminder reminder = this.reminder;
        // A fire date already before the current time is replaced by the current time, so an
        // overdue reminder gets "now". An equal or later date uses the reminder's own date.
        if (reminder.getDateFire().before(this.currentTime.calendar)) {
            millis = this.scheduler.launcher.toMillis(this.currentTime);
        } else {
            millis = this.scheduler.launcher.toMillis(new TimeWrapper(reminder.getDateFire()));
        }
        // o returns Unit directly without suspending, so the value is in place as soon as the body
        // returns.
        this.fireTimeRef.y = millis;
        return kotlin.Unit.INSTANCE;
    }
}
