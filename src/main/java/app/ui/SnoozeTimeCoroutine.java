/*
 * Computes a millisecond value for a reminder and writes it into the LongHolder that its creator
 * passes in. invoke builds a fresh copy through create, runs invokeSuspend at once and returns
 * Unit. invokeSuspend picks the later of the reminder's fire date and the given fireTime, then
 * converts it through the duration field of the ReminderListViewModel3 it holds.
 */
package app.ui;

import app.common.SettingsPrefsHolder;
import app.reminders.TimeWrapper;
import com.cytatro.core.data.db.Reminder;
import oa.d_2;
import functions.TwoArgFunction;
import refs.LongHolder;
import kotlin.ResultKt;
import suspendfn.SuspendBlock;
import suspension.SuspendMarkers;
import kotlin.Unit;

import java.util.Calendar;

public final class SnoozeTimeCoroutine extends SuspendBlock implements TwoArgFunction {
    public final LongHolder snoozeTimeRef;
    public final ReminderListViewModel3 duration;
    public final Reminder reminder;
    public final TimeWrapper fireTime;
    
    public SnoozeTimeCoroutine(final LongHolder snoozeTimeRef, final ReminderListViewModel3 duration, final Reminder reminder, final TimeWrapper fireTime, final d_2 continuation) {
        super(2, continuation);
        this.snoozeTimeRef = snoozeTimeRef;
        this.duration = duration;
        this.reminder = reminder;
        this.fireTime = fireTime;
    }

    @Override
    public final d_2 create(final Object o, final d_2 continuation) {
        return new SnoozeTimeCoroutine(this.snoozeTimeRef, this.duration, this.reminder, this.fireTime, continuation);
    }

    @Override
    public final Object invoke(Object o, final Object o2) {
        final SnoozeTimeCoroutine snoozeTimeCoroutine = (SnoozeTimeCoroutine) this.create(o, (d_2) o2);
        final Unit unit = Unit.INSTANCE;
        snoozeTimeCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final SuspendMarkers coroutine_SUSPENDED = SuspendMarkers.COROUTINE_SUSPENDED;
        // Rethrows if the value the block was resumed with is a failure result.
        ResultKt.throwOnFailure(o);
        final SettingsPrefsHolder duration = this.duration.duration;
        final Reminder reminder = this.reminder;
        final Calendar dateFire = reminder.getDateFire();
        TimeWrapper timeWrapper;
        // A fire date equal to or after fireTime keeps the reminder's own date, and an earlier one
        // is replaced by fireTime. For example, a reminder at 09:00 with fireTime at 10:00 gives
        // 10:00, while a reminder at 11:00 gives 11:00.
        if (!dateFire.before(this.fireTime.calendar)) {
            // The reminder's calendar is wrapped in a new TimeWrapper instead of being passed
            // directly to duration.toMillis.
            timeWrapper = new TimeWrapper(reminder.getDateFire());
        }
        else {
            timeWrapper = this.fireTime;
        }
        final long fireTime = duration.toMillis(timeWrapper);
        snoozeTimeRef.value = fireTime;
        return Unit.INSTANCE;
    }
}
