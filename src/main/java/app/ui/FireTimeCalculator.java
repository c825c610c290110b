/*
 * Computes a reminder's fire time as a long by running one of three coroutines through
 * runBlocking, chosen by the fixed kind: 0 uses ReminderDateCoroutine, 1 uses
 * NextFireTimeCoroutine, and any other value uses DefaultFireTimeCoroutine.
 */
package app.ui;

import app.reminder.data.FireTimeProvider;
import app.reminders.TimeWrapper;
import com.cytatro.core.data.db.Reminder;
import intrinsics.KotlinIntrinsics;
import refs.LongHolder;

public final class FireTimeCalculator implements FireTimeProvider {
    public final int kind;
    public final ReminderListViewModel owner;

    public FireTimeCalculator(ReminderListViewModel reminderScheduler, int n) {
        this.kind = n;
        this.owner = reminderScheduler;
    }

    @Override
    public final long computeFireTime(Reminder reminder, TimeWrapper timeWrapper) {
        switch (this.kind) {
            default: {
                LongHolder result = new LongHolder();
                // The holder is handed to the coroutine and read only after runBlocking returns,
                // so the result is whatever was stored in it by then.
                KotlinIntrinsics.runBlocking(new DefaultFireTimeCoroutine(result, reminder, timeWrapper, this.owner, null));
                return result.value;
            }
            case 1: {
                LongHolder result = new LongHolder();
                KotlinIntrinsics.runBlocking(new NextFireTimeCoroutine(result, reminder, timeWrapper, this.owner, null));
                return result.value;
            }
            case 0: 
        }
        // Kind 0 uses an xa.o_2 holder and returns its y field instead of a LongHolder's value.
        xa.o_2 result = new xa.o_2();
        KotlinIntrinsics.runBlocking(new ReminderDateCoroutine(result, reminder, timeWrapper, this.owner, null));
        return result.y;
    }
}
