/*
 * Computes a millisecond value through the view model's snoozeCalculator and writes it into the y
 * field of the holder passed in, which the caller reads after the step runs. b makes a fresh copy
 * bound to a new continuation, f builds that copy and runs its o with Unit, and o does the work
 * and returns Unit without suspending.
 */
package app.ui;

import com.cytatro.core.data.db.Reminder;

import app.reminders.TimeWrapper;

public final class ReminderDateCoroutine extends qa.g_2 implements wa.p_2 {
    /**
     * Shared with the caller; o writes its y field.
     */
    public final xa.o_2 result;
    public final Reminder reminder;
    public final TimeWrapper time;
    public final ReminderListViewModel viewModel;

    public ReminderDateCoroutine(xa.o_2 longRef, Reminder reminder, TimeWrapper timeWrapper, ReminderListViewModel reminderListViewModel, oa.d_2 continuation) {
        super(2, continuation);
        this.result = longRef;
        this.reminder = reminder;
        this.time = timeWrapper;
        this.viewModel = reminderListViewModel;
    }

    @Override
    public final oa.d_2 b(Object obj, oa.d_2 continuation) {
        return new ReminderDateCoroutine(this.result, this.reminder, this.time, this.viewModel, continuation);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        ReminderDateCoroutine reminderDateCoroutine = (ReminderDateCoroutine) b((gb.v_2) obj, (oa.d_2) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        reminderDateCoroutine.o(unit);
        return unit;
    }

    @Override
    public final Object o(Object obj) {
        pa.a_2 suspended = pa.a_2.COROUTINE_SUSPENDED;
        xb.l_2.x(obj);
        // A fire date already in the past is calculated from the given time instead
        this.result.y = this.reminder.getDateFire().before(this.time.calendar) ? this.viewModel.snoozeCalculator.toMillis(this.time) : this.viewModel.snoozeCalculator.toMillis(new TimeWrapper(this.reminder.getDateFire()));
        return kotlin.Unit.INSTANCE;
    }
}
