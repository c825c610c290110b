package dateformat;

import android.content.Context;

import app.reminder.reschedule.ReminderRescheduler;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * What the snooze receiver is given to snooze with: the application context, a rescheduler of its
 * own and the immediate main-thread dispatcher.
 */
public final class ReminderDateFormatter {
    public final Context context;
    public final ReminderRescheduler rescheduler;
    public final CoroutineDispatcher mainDispatcher;

    public ReminderDateFormatter(Context context, ReminderRescheduler rescheduler, CoroutineDispatcher mainDispatcher) {
        this.context = context;
        this.rescheduler = rescheduler;
        this.mainDispatcher = mainDispatcher;
    }
}
