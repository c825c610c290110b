/*
 * Converts a reminder's fire time to milliseconds in a coroutine body and writes the result into a
 * shared LongRef. The time used is never earlier than the given time, and the conversion goes
 * through the owning view model's router. The body has no suspension point, so one invokeSuspend
 * call completes it.
 */
package app.ui;

import com.cytatro.core.data.db.Reminder;

import prefs.PrefsHelper;
import app.reminders.TimeWrapper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

public final class ReminderTimeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Output slot that the launching code reads after the coroutine completes.
     */
    public final Ref.LongRef result;
    public final ReminderListViewModel3 owner;
    public final Reminder reminder;
    public final TimeWrapper dateFire;

    public ReminderTimeCoroutine(Ref.LongRef longRef, ReminderListViewModel3 reminderListViewModel, Reminder reminder, TimeWrapper timeWrapper, Continuation continuation) {
        super(2, continuation);
        this.result = longRef;
        this.owner = reminderListViewModel;
        this.reminder = reminder;
        this.dateFire = timeWrapper;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Gives each run a fresh instance holding the same captured values and the new
        // continuation.
        return new ReminderTimeCoroutine(this.result, this.owner, this.reminder, this.dateFire, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReminderTimeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PrefsHelper router;
        TimeWrapper timeWrapper;
        // Rethrows a failure passed in on resume before the owner's router is read.
        ResultKt.throwOnFailure(obj);
        router = this.owner.router;
        Reminder reminder = this.reminder;
        // A fire date earlier than the given time falls back to the given time
        if (reminder.getDateFire().before(this.dateFire.calendar)) {
            timeWrapper = this.dateFire;
        } else {
            timeWrapper = new TimeWrapper(reminder.getDateFire());
        }
        // Writes through the shared reference instead of returning the value; the return value is
        // only Unit.
        this.result.element = router.toMillis(timeWrapper);
        return Unit.INSTANCE;
    }
}
