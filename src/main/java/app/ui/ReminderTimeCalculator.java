/*
 * TimeCalculator for a ReminderListViewModel3 that passes the reminder and the time to one of
 * three coroutines chosen by a fixed kind. It then returns the long that coroutine stored in a
 * fresh holder: kind 0 uses ReminderTimeCoroutine, kind 1 ScheduleCoroutine, and any other kind
 * SnoozeTimeCoroutine.
 */
package app.ui;

import com.cytatro.core.data.db.Reminder;

import app.reminder.data.TimeCalculator;
import app.reminders.TimeWrapper;
import intrinsics.KotlinIntrinsics;
import refs.LongRef;

public final class ReminderTimeCalculator implements TimeCalculator {
    public final int kind;
    public final ReminderListViewModel3 owner;

    public ReminderTimeCalculator(final ReminderListViewModel3 owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    // Runs the coroutine for this kind synchronously and returns the time it stored.
    @Override
    public final long computeTime(final Reminder reminder, final TimeWrapper timeWrapper) {
        switch (this.kind) {
            default: {
                // A new holder is made for each call, so every call reads its own result.
                final LongRef longRef = new LongRef();
                KotlinIntrinsics.runBlocking(new SnoozeTimeCoroutine(longRef, this.owner, reminder, timeWrapper, null));
                return longRef.value;
            }
            case 1: {
                final LongRef longRef2 = new LongRef();
                KotlinIntrinsics.runBlocking(new ScheduleCoroutine(longRef2, this.owner, reminder, timeWrapper, null));
                return longRef2.value;
            }
            case 0: {
                // Kotlin's Ref.LongRef starts at 0, so 0 is returned if ReminderTimeCoroutine
                // stores nothing.
                final kotlin.jvm.internal.Ref.LongRef longRef3 = new kotlin.jvm.internal.Ref.LongRef();
                KotlinIntrinsics.runBlocking(new ReminderTimeCoroutine(longRef3, this.owner, reminder, timeWrapper, null));
                return longRef3.element;
            }
        }
    }
}
