/*
 * Computes one delay value for a reminder in a coroutine body and writes it into a shared LongRef
 * that the caller reads. If the reminder's fire date is before the given time, the given time is
 * used; otherwise the reminder's own fire date is used. Either time goes through the view model's
 * purchaseManager.computeDelayMillis. The body has no suspension point, so it finishes in a single
 * invokeSuspend step.
 */
package app.ui;

import com.cytatro.core.data.db.Reminder;

import app.reminders.TimeWrapper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

public final class ReminderAlarmCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Output slot, filled in place so the launching code can read the value after the coroutine
     * ends.
     */
    public final Ref.LongRef result;
    public final Reminder reminder;
    public final TimeWrapper dateFire;
    public final ReminderViewModel service;

    public ReminderAlarmCoroutine(Ref.LongRef longRef, Reminder reminder, TimeWrapper timeWrapper, ReminderViewModel reminderViewModel, Continuation continuation) {
        super(2, continuation);
        this.result = longRef;
        this.reminder = reminder;
        this.dateFire = timeWrapper;
        this.service = reminderViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured values into a new instance bound to the new continuation, so each
        // run has its own state machine.
        return new ReminderAlarmCoroutine(this.result, this.reminder, this.dateFire, this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReminderAlarmCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        long jNextAlarm;
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        Reminder reminder = this.reminder;
        // A fire date equal to the given time is not before it, so the reminder's own date is
        // used; the two are equal anyway.
        if (reminder.getDateFire().before(this.dateFire.calendar)) {
            ReminderViewModel reminderViewModel = this.service;
            jNextAlarm = reminderViewModel.purchaseManager.computeDelayMillis(this.dateFire);
        } else {
            ReminderViewModel reminderViewModel2 = this.service;
            jNextAlarm = reminderViewModel2.purchaseManager.computeDelayMillis(new TimeWrapper(reminder.getDateFire()));
        }
        this.result.element = jNextAlarm;
        return Unit.INSTANCE;
    }
}
