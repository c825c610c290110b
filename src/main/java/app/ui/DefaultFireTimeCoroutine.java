package app.ui;

import app.reminders.TimeWrapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import com.cytatro.core.data.db.Reminder;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import java.util.Calendar;
import lambdas.SuspendTask;
import refs.LongHolder;
import scopes.TaskScope;
import suspension.SuspendMarkers;

/**
 * Stores in $result the delay, in millis, from the reminder's base time until the evening time of
 * the settings. The base is its own fire date, or the reference time when the fire date has
 * already passed. The coroutine itself returns Unit.
 */
public final class DefaultFireTimeCoroutine extends SuspendTask implements Function2<Object, Object, Object> {
    public final LongHolder $result;
    public final Reminder $this_nextFireTime;
    public final TimeWrapper $this_nextFireTime_1;
    public final ReminderListViewModel this$0;

    public DefaultFireTimeCoroutine(LongHolder result, Reminder reminder, TimeWrapper timeWrapper, ReminderListViewModel reminderListViewModel, Continuation continuation) {
        super(2, continuation);
        this.$result = result;
        this.$this_nextFireTime = reminder;
        this.$this_nextFireTime_1 = timeWrapper;
        this.this$0 = reminderListViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DefaultFireTimeCoroutine(this.$result, this.$this_nextFireTime, this.$this_nextFireTime_1, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets a fresh instance. invokeSuspend never suspends, so the result is set
        // before invoke returns.
        DefaultFireTimeCoroutine coroutine = (DefaultFireTimeCoroutine) create((TaskScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarkers suspendMarkers = SuspendMarkers.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, before any field is read.
        ResultKt.throwOnFailure(obj);
        Reminder reminder = this.$this_nextFireTime;
        Calendar dateFire = reminder.getDateFire();
        TimeWrapper timeWrapper = this.$this_nextFireTime_1;
        // Strictly before: a fire date equal to the reference time keeps the fire date. With a
        // reference of 10:00, a 09:00 fire date is measured from 10:00 and 11:00 from 11:00.
        boolean before = dateFire.before(timeWrapper.calendar);
        ReminderListViewModel reminderListViewModel = this.this$0;
        long millis = before
                ? reminderListViewModel.themeHelper.toMillis(timeWrapper)
                : reminderListViewModel.themeHelper.toMillis(new TimeWrapper(reminder.getDateFire()));
        this.$result.value = millis;
        return Unit.INSTANCE;
    }
}
