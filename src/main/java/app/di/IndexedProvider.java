package app.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import factory.IndexedFactory;

/**
 * Pairs a provider with the index of the binding it stands for. As a worker factory it builds the
 * worker of its binding (index 0: the archive worker, index 3: the permanent-notification worker,
 * index 5: the sync worker, index 1: the birthday countdown worker, index 2: the line widget worker,
 * index 4: the schedule worker).
 */
public final class IndexedProvider extends WorkerFactory implements IndexedFactory {

	public final int index;
	public final ServiceProvider owner;

	/**
	 * The index chooses which binding of owner this stands for. Both are fixed at construction.
	 */
	public IndexedProvider(ServiceProvider owner, int index) {
		this.index = index;
		this.owner = owner;
	}

	@Override
	public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
		if (index == 5) {
			return owner.getModule().createSyncWorker(appContext, workerParameters);
		}
		if (index == 3) {
			return new com.cytatro.ux.widget.PermanentNotificationWorker(appContext, workerParameters, (app.reminders.DateTimeFacade) owner.getModule().powerProvider.get(), owner.getModule().createReminderStore());
		}
		if (index == 0) {
			return owner.getModule().createArchiveWorker(appContext, workerParameters);
		}
		if (index == 1) {
			return new com.cytatro.ux.widget.BDayCountdownWorker(appContext, workerParameters, (app.reminders.DateTimeFacade) owner.getModule().powerProvider.get(), owner.getModule().createReminderStore());
		}
		if (index == 2) {
			return new com.cytatro.ux.widget.LineWidgetWorker(appContext, workerParameters, owner.getModule().createReminderStore(), (app.reminders.DateTimeFacade) owner.getModule().powerProvider.get());
		}
		if (index == 4) {
			return new com.cytatro.service.ScheduleWorker(appContext, workerParameters, new app.reminder.reschedule.SyncUseCase((app.reminder.repository.ReminderRepository) owner.getModule().sharedPrefsProvider.get(), owner.getModule().createStatsBuilder(), dispatch.DispatcherSet.ioScheduler));
		}
		return null;
	}

}
