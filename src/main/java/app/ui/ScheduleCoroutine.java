/*
 * Coroutine body that computes a delay for a reminder and writes it into a shared LongHolder. It
 * uses the reminder's fire time unless that time lies before startDate, in which case startDate is
 * used, then asks the view model's analytics object for the delay in milliseconds. invoke builds a
 * fresh copy through create and runs the body at once, and the body never suspends.
 */
package app.ui;

import com.cytatro.core.data.db.Reminder;

import java.util.Calendar;

import app.compat.DelegatingAdapter;
import app.coroutines.CoroutineBlock;
import kotlin.jvm.functions.Function2;
import refs.LongHolder;
import app.reminders.TimeWrapper;
import kotlin.ResultKt;
import suspension.SuspendMarkers;

public final class ScheduleCoroutine extends CoroutineBlock implements Function2<Object, Object, Object> {
    /**
     * Output slot shared with the caller; it holds the delay only after invokeSuspend has run.
     */
    public final LongHolder resultHolder;
    public final ReminderListViewModel3 viewModel;
    public final Reminder reminder;
    public final TimeWrapper startDate;

    public ScheduleCoroutine(LongHolder longHolder, ReminderListViewModel3 reminderListViewModel3, Reminder reminder, TimeWrapper timeWrapper, oa.d_2 continuation) {
        // Arity 2 matches Function2's scope and continuation arguments.
        super(2, continuation);
        this.resultHolder = longHolder;
        this.viewModel = reminderListViewModel3;
        this.reminder = reminder;
        this.startDate = timeWrapper;
    }

    @Override
    public final oa.d_2 create(Object obj, oa.d_2 continuation) {
        // Builds a new instance per run that shares the same holder, view model, reminder and
        // start date.
        return new ScheduleCoroutine(this.resultHolder, this.viewModel, this.reminder, this.startDate, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ScheduleCoroutine scheduleCoroutine = (ScheduleCoroutine) create(scope, (oa.d_2) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body's return value is dropped; invoke always answers Unit.
        scheduleCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarkers suspendMarkers = SuspendMarkers.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        DelegatingAdapter analyticsManager = this.viewModel.analytics;
        Reminder reminder = this.reminder;
        Calendar calendar = reminder.getDateFire();
        TimeWrapper timeWrapper = this.startDate;
        // Picks the later of the two times, with ties taking the fire time; e.g. start 8:00 with
        // fire 9:00 uses 9:00, while fire 7:00 uses 8:00.
        if (!calendar.before(timeWrapper.calendar)) {
            timeWrapper = new TimeWrapper(this.reminder.getDateFire());
        }
        // The holder receives whatever computeDelayMillis returns for the chosen time.
        this.resultHolder.value = analyticsManager.computeDelayMillis(timeWrapper);
        return kotlin.Unit.INSTANCE;
    }
}
