package app.ui;

import com.cytatro.core.data.db.Reminder;

import app.reminders.TimeWrapper;
import kotlin.coroutines.Continuation;
import coroutines.SuspendMarkers;
import functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import refs.LongRef;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * The result goes out only through $ret; the coroutine returns Unit. The other fields are the
 * inputs copied into each new instance.
 */
public final class FetchNextTimeCoroutine extends SuspendLambda implements Function2 {
    public final Reminder $it;
    public final TimeWrapper $timeW;
    public final ReminderViewModel $viewModel;
    public final LongRef $ret;

    public FetchNextTimeCoroutine(final LongRef $ret, final Reminder $it, final TimeWrapper $timeW, final ReminderViewModel $viewModel, final Continuation continuation) {
        super(2, continuation);
        this.$ret = $ret;
        this.$it = $it;
        this.$timeW = $timeW;
        this.$viewModel = $viewModel;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new FetchNextTimeCoroutine(this.$ret, this.$it, this.$timeW, this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // invoke builds a fresh instance and runs its body directly. The body never suspends.
        final FetchNextTimeCoroutine coroutine = (FetchNextTimeCoroutine)this.create((CoroutineScope)o, (Continuation)o2);
        final Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    // Measures the delay to the settings' morning time from the given time if the reminder fires
    // before it, else from the reminder's own fire time.
    @Override
    public final Object invokeSuspend(final Object o) {
        final SuspendMarkers coroutine_SUSPENDED = SuspendMarkers.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        long millis;
        // before() is strict, so the base is the later of the two times. For example, a reminder
        // firing at 09:00 with 10:00 given is measured from 10:00, and one firing at 11:00 from 11:00.
        if (this.$it.getDateFire().before(this.$timeW.calendar)) {
            millis = this.$viewModel.timeProvider.toMillis(this.$timeW);
        }
        else {
            millis = this.$viewModel.timeProvider.toMillis(new TimeWrapper(this.$it.getDateFire()));
        }
        this.$ret.value = millis;
        return Unit.INSTANCE;
    }
}
