package deps;

import app.reminder.repository.ReminderRepository;
import scheduling.ReminderCanceller;
import schedulers.IoScheduler;

/**
 * The dependencies the application component hands on together: either the reminder repository,
 * canceller, rescheduler and IO scheduler a list screen works with, or the two parent components a
 * view model component is built from (app.di.ApplicationComponentImpl and app.di.ComponentHolder).
 * The rescheduler is an app.reminder.reschedule.ReminderRescheduler.
 */
public final class DependencySet {
    public final ReminderRepository reminderRepository;
    public final ReminderCanceller canceller;
    public final Object rescheduler;
    public final IoScheduler ioScheduler;

    public final Object applicationImpl;
    public final Object componentHolder;

    public DependencySet(ReminderRepository reminderRepository, ReminderCanceller canceller,
                         Object rescheduler, IoScheduler ioScheduler) {
        this.reminderRepository = reminderRepository;
        this.canceller = canceller;
        this.rescheduler = rescheduler;
        this.ioScheduler = ioScheduler;
        this.applicationImpl = null;
        this.componentHolder = null;
    }

    public DependencySet(Object applicationImpl, Object componentHolder) {
        this.reminderRepository = null;
        this.canceller = null;
        this.rescheduler = null;
        this.ioScheduler = null;
        this.applicationImpl = applicationImpl;
        this.componentHolder = componentHolder;
    }
}
