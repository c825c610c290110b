/*
 * TimeCalculator for a ReminderViewModel that runs one of three coroutines, chosen by a fixed
 * kind, with a fresh long holder, and returns what that coroutine stored. Kind 0 uses
 * FetchNextTimeCoroutine, kind 1 ReminderAlarmCoroutine, and any other kind
 * ReminderFireTimeCoroutine.
 */
package app.ui;

import com.cytatro.core.data.db.Reminder;

import app.reminder.data.TimeCalculator;
import app.reminders.TimeWrapper;
import intrinsics.KotlinIntrinsics;
import refs.LongRef;

public final class TimeCalculatorFactory implements TimeCalculator {
    public final int kind;
    public final ReminderViewModel viewModel;

    public TimeCalculatorFactory(final ReminderViewModel viewModel, final int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    // Runs the coroutine for this kind synchronously and returns the time it stored.
    @Override
    public final long computeTime(final Reminder reminder, final TimeWrapper timeWrapper) {
        switch (this.kind) {
            default: {
                final xa.o_2 longRef = new xa.o_2();
                KotlinIntrinsics.runBlocking(new ReminderFireTimeCoroutine(longRef, reminder, timeWrapper, this.viewModel, null));
                return longRef.y;
            }
            case 1: {
                final kotlin.jvm.internal.Ref.LongRef longRef2 = new kotlin.jvm.internal.Ref.LongRef();
                KotlinIntrinsics.runBlocking(new ReminderAlarmCoroutine(longRef2, reminder, timeWrapper, this.viewModel, null));
                return longRef2.element;
            }
            case 0: {
                final LongRef longRef3 = new LongRef();
                // FetchNextTimeCoroutine stores the view model's toMillis of the later of the
                // reminder's fire date and timeWrapper. For example, with 08:00 given and a
                // reminder firing at 08:30, the fire time 08:30 is used; equal times also use the
                // fire date.
                KotlinIntrinsics.runBlocking(new FetchNextTimeCoroutine(longRef3, reminder, timeWrapper, this.viewModel, null));
                return longRef3.value;
            }
        }
    }
}
