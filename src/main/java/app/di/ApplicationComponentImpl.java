/*
 * Application-wide Hilt component. Its constructor makes one ValueProvider for each binding index
 * from 0 to 42, then points a second set of descriptive field names at those same provider
 * objects. The factory and inject methods below read those providers to build use cases, sync
 * pieces, receivers' fields and WorkManager workers. Objects not held in a field, such as UseCase,
 * ReminderRescheduler, ReminderFilterUseCase and the sync steps, are built anew on each call. They
 * combine provider values with the static IO scheduler in DispatcherSet. Hilt also asks this
 * component for the builders of the per-activity retained components (ComponentHolder) and of
 * service components (ReceiverComponentImpl).
 */
package app.di;

import app.ui.TextFormat;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.res.Resources;

import app.account.sync.AccountLastSyncUpdater;
import app.account.sync.RemovedIdsMigrator;
import app.account.sync.UserIdSyncer;

import scheduling.ReminderCanceller;

import app.common.SettingsPrefsHolder;

import events.EventChannelFactory;

import app.reminder.data.LocalStore;
import app.reminder.data.ReminderFilterUseCase;
import dateformat.ReminderDateFormatter;

import app.reminder.repository.ReminderRepository;
import app.reminder.repository.ReminderScheduler;

import app.reminder.reschedule.ReminderRescheduler;
import app.reminder.reschedule.UseCase;

import app.reminders.TimeFormatter;

import app.settings2.SettingsPrefs;

import app.sync.SyncFetcher;

import app.workers.WorkerAccessor;
import app.workers.WorkerBindings;
import app.workers.WorkerEntryPoint;
import app.workers.WorkerInjector;

import appcontext.AppContextModule;

import com.cytatro.receiver.NotificationSnoozeReceiver;
import com.google.android.gms.internal.measurement.j3_2;

import deps.DependencySet;

import dispatch.DispatcherSet;

import app.widget.WidgetAccessor;
import app.widget.WidgetBindings;

import generated.GeneratedComponentMarker;

import handler.HandlerDispatcher;

import inject.ScopedProvider;
import inject.SingleScopedProvider;
import inject.ValueProvider;

import v9.JsonParser;

import mainloader.MainLoader;

import schedulers.DefaultScheduler;
import schedulers.IoScheduler;

import singleton.SingletonMarker;

/**
 * Application-wide component holding the binding providers.
 */
public final class ApplicationComponentImpl implements ApplicationEntryPoint, ApplicationInjector,
        ApplicationAccessor, WorkerEntryPoint, WorkerInjector, WorkerAccessor, WorkerBindings,
        WidgetAccessor, WidgetBindings, SingletonMarker,
        dagger.hilt.android.internal.managers.c_2, dagger.hilt.android.internal.managers.j_2,
        GeneratedComponentMarker,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    public final ApplicationComponentImpl applicationImpl = this;

    /**
     * Supplies the application context that createLocalStore, createSyncManager, the two receiver
     * injectors and createSyncTask read and null-check before use.
     */
    public final AppContextModule applicationContextModule;

    /**
     * The casts at the use sites fix the type each provider yields. storeProvider gives
     * SettingsPrefs, settingsProvider a JsonParser, sharedPrefsProvider a ReminderRepository,
     * networkHelperProvider a ReminderCanceller and clockProvider a TimeFormatter.
     */
    public ValueProvider accountManagerProvider;
    /**
     * Holds index 1. Each field named bindingNProvider holds index N; the other names map as
     * follows: accountManagerProvider 0, settingsProvider 2, clockProvider 4, schedulerProvider
     * 14, sharedPrefsProvider 20, networkHelperProvider 22 and appResources 36.
     */
    public ValueProvider storeProvider;
    public ValueProvider binding3Provider;
    public ValueProvider settingsProvider;
    public ValueProvider binding5Provider;
    public ValueProvider binding6Provider;
    public ValueProvider binding7Provider;
    public ValueProvider binding8Provider;
    public ValueProvider binding9Provider;
    public ValueProvider binding10Provider;
    public ValueProvider binding11Provider;
    public ValueProvider binding12Provider;
    public ValueProvider binding13Provider;
    /**
     * Index 4, also reachable as timeFormatterProvider. Its value is read as a TimeFormatter by
     * the notification and missed-notification receivers and by AccountLastSyncUpdater in
     * createSyncManager.
     */
    public ValueProvider clockProvider;
    public ValueProvider binding16Provider;
    public ValueProvider binding17Provider;
    public ValueProvider binding18Provider;
    public ValueProvider binding15Provider;
    /**
     * Index 14, also reachable as reminderSchedulerProvider. It is read as a ReminderScheduler by
     * createSyncManager, createSyncWorker, createSyncTask and createArchiveWorker.
     */
    public ValueProvider schedulerProvider;
    public ValueProvider binding21Provider;
    /**
     * Index 20. Its value is read as the ReminderRepository by each use case and rescheduler built
     * in this class, and by the schedule worker that IndexedProvider builds.
     */
    public ValueProvider sharedPrefsProvider;
    /**
     * Index 22. Most call sites cast its value to ReminderCanceller, but createArchiveWorker casts
     * it to ReminderAlarmCanceller, so the object it yields has to be of both types.
     */
    public ValueProvider networkHelperProvider;
    public ValueProvider binding19Provider;
    public ValueProvider binding25Provider;
    public ValueProvider binding26Provider;
    public ValueProvider binding24Provider;
    public ValueProvider binding23Provider;
    public ValueProvider binding27Provider;
    public ValueProvider binding28Provider;
    public ValueProvider binding29Provider;
    public ValueProvider binding34Provider;
    public ValueProvider binding33Provider;
    public ValueProvider binding35Provider;
    public ValueProvider binding32Provider;
    public ValueProvider binding31Provider;
    public ValueProvider binding30Provider;
    /**
     * Index 36, read as the Resources given to the snooze receiver.
     */
    public ValueProvider appResources;
    public ValueProvider binding37Provider;
    public ValueProvider binding38Provider;
    public ValueProvider binding39Provider;
    public ValueProvider binding40Provider;
    public ValueProvider binding41Provider;
    public ValueProvider binding42Provider;

    /**
     * The names the activities, fragments, receivers and providers read the bindings by. Each is
     * the same provider object as the indexed field it is set from, so scoping is shared.
     */
    public ValueProvider resourcesProvider;
    public ValueProvider prefsProvider;
    public ValueProvider alarmProvider;
    public ValueProvider notificationProvider;
    public ValueProvider reminderProvider;
    public ValueProvider taskProvider;
    public ValueProvider dbProvider;
    public ValueProvider calendarProvider;
    public ValueProvider contextProvider;
    public ValueProvider cacheProvider;
    public ValueProvider mailProvider;
    public ValueProvider networkProvider;
    public ValueProvider syncHandlerProvider;
    public ValueProvider listProvider;
    public ValueProvider reminderDatabaseProvider;
    public ValueProvider ringtoneProvider;
    public ValueProvider vibratorProvider;
    public ValueProvider vibrationProvider;
    public ValueProvider iconProvider;
    public ValueProvider timeZoneProvider;
    public ValueProvider dialogProvider;
    public ValueProvider geoProvider;
    /** The same binding as {@link #geoProvider}: the billing client's lifecycle. */
    public ValueProvider billingClientLifecycleProvider;
    public ValueProvider fileProvider;
    public ValueProvider jsonProvider;
    public ValueProvider httpProvider;
    public ValueProvider clipboardProvider;
    public ValueProvider dataProvider;
    public ValueProvider wakeLockProvider;
    public ValueProvider powerProvider;
    public ValueProvider reminderTimeHelperProvider;
    public ValueProvider dateTimeFacadeProvider;
    public ValueProvider timeFormatterProvider;
    public ValueProvider dayNameProviderProvider;
    public ValueProvider settingsPrefsProvider;
    public ValueProvider reminderSchedulerProvider;
    public ValueProvider archiveWorkerProvider;
    public ValueProvider syncProvider;
    public ValueProvider logProvider;
    public ValueProvider themeProvider;
    public ValueProvider localeProvider;
    public ValueProvider preferenceProvider;

    public ApplicationComponentImpl(AppContextModule applicationContextModuleParam) {
        this.applicationContextModule = applicationContextModuleParam;
        // Each provider gets this component and its binding index. The order of creation does not
        // follow the index order; for example, 3 is made before 2, and 14 after 15.
        accountManagerProvider = TextFormat.provider(this, 0);
        storeProvider = TextFormat.provider(this, 1);
        binding3Provider = TextFormat.provider(this, 3);
        settingsProvider = TextFormat.provider(this, 2);
        binding5Provider = TextFormat.provider(this, 5);
        binding6Provider = TextFormat.provider(this, 6);
        binding7Provider = TextFormat.provider(this, 7);
        binding8Provider = TextFormat.provider(this, 8);
        binding9Provider = TextFormat.provider(this, 9);
        binding10Provider = TextFormat.provider(this, 10);
        binding11Provider = TextFormat.provider(this, 11);
        binding12Provider = TextFormat.provider(this, 12);
        binding13Provider = TextFormat.provider(this, 13);
        // Indices 4, 14, 15, 22, 24, 25, 26 and 37 use ScopedProvider, and 19, 23 and 27 to 30 use
        // SingleScopedProvider. Each wraps its own ServiceProvider; all other indices come from
        // TextFormat.provider.
        clockProvider = ScopedProvider.of(new ServiceProvider(this, 4));
        binding16Provider = TextFormat.provider(this, 16);
        binding17Provider = TextFormat.provider(this, 17);
        binding18Provider = TextFormat.provider(this, 18);
        binding15Provider = ScopedProvider.of(new ServiceProvider(this, 15));
        schedulerProvider = ScopedProvider.of(new ServiceProvider(this, 14));
        binding21Provider = TextFormat.provider(this, 21);
        sharedPrefsProvider = TextFormat.provider(this, 20);
        networkHelperProvider = ScopedProvider.of(new ServiceProvider(this, 22));
        binding19Provider = SingleScopedProvider.of(new ServiceProvider(this, 19));
        binding25Provider = ScopedProvider.of(new ServiceProvider(this, 25));
        binding26Provider = ScopedProvider.of(new ServiceProvider(this, 26));
        binding24Provider = ScopedProvider.of(new ServiceProvider(this, 24));
        binding23Provider = SingleScopedProvider.of(new ServiceProvider(this, 23));
        binding27Provider = SingleScopedProvider.of(new ServiceProvider(this, 27));
        binding28Provider = SingleScopedProvider.of(new ServiceProvider(this, 28));
        binding29Provider = SingleScopedProvider.of(new ServiceProvider(this, 29));
        binding34Provider = TextFormat.provider(this, 34);
        binding33Provider = TextFormat.provider(this, 33);
        binding35Provider = TextFormat.provider(this, 35);
        binding32Provider = TextFormat.provider(this, 32);
        binding31Provider = TextFormat.provider(this, 31);
        binding30Provider = SingleScopedProvider.of(new ServiceProvider(this, 30));
        appResources = TextFormat.provider(this, 36);
        // One billing lifecycle for the app: the screens, their view models and BZApplication share
        // its connection and the products it lists.
        binding37Provider = ScopedProvider.of(new ServiceProvider(this, 37));
        binding38Provider = TextFormat.provider(this, 38);
        binding39Provider = TextFormat.provider(this, 39);
        binding40Provider = TextFormat.provider(this, 40);
        binding41Provider = TextFormat.provider(this, 41);
        binding42Provider = TextFormat.provider(this, 42);
        // The alias fields copy whatever reference their source field holds at this moment, so
        // every source field must be assigned above. If an alias were moved above its source, it
        // would stay null, since an unassigned field defaults to null.
        resourcesProvider = binding5Provider;
        prefsProvider = binding6Provider;
        alarmProvider = binding7Provider;
        notificationProvider = binding8Provider;
        reminderProvider = binding9Provider;
        taskProvider = binding10Provider;
        dbProvider = binding11Provider;
        calendarProvider = binding12Provider;
        contextProvider = binding13Provider;
        cacheProvider = binding16Provider;
        mailProvider = binding17Provider;
        networkProvider = binding18Provider;
        syncHandlerProvider = binding3Provider;
        listProvider = binding15Provider;
        reminderDatabaseProvider = binding21Provider;
        ringtoneProvider = binding25Provider;
        vibratorProvider = binding26Provider;
        vibrationProvider = binding32Provider;
        iconProvider = binding33Provider;
        timeZoneProvider = binding34Provider;
        dialogProvider = binding35Provider;
        geoProvider = binding37Provider;
        billingClientLifecycleProvider = binding37Provider;
        fileProvider = binding38Provider;
        jsonProvider = binding39Provider;
        httpProvider = binding40Provider;
        clipboardProvider = binding41Provider;
        dataProvider = binding42Provider;
        // wakeLockProvider is index 31. createSyncTask reads it four times and casts each value to
        // AtlasApi.
        wakeLockProvider = binding31Provider;
        // Index 24 has three aliases here: powerProvider, reminderTimeHelperProvider and
        // dateTimeFacadeProvider. IndexedProvider reads powerProvider as the DateTimeFacade for
        // the widget and notification workers.
        powerProvider = binding24Provider;
        reminderTimeHelperProvider = binding24Provider;
        dateTimeFacadeProvider = binding24Provider;
        timeFormatterProvider = clockProvider;
        // dayNameProviderProvider and ringtoneProvider are the same index-25 provider.
        dayNameProviderProvider = binding25Provider;
        settingsPrefsProvider = storeProvider;
        reminderSchedulerProvider = schedulerProvider;
        archiveWorkerProvider = binding19Provider;
        syncProvider = binding23Provider;
        logProvider = binding27Provider;
        themeProvider = binding28Provider;
        localeProvider = binding29Provider;
        preferenceProvider = binding30Provider;
    }

    /**
     * Builds a new UseCase from the repository, a fresh ReminderRescheduler and the IO scheduler,
     * with 1 as the last argument. provideDefaultHandler passes 0 and provideRetryHandler passes
     * 2; that number is the only difference between the three.
     */
    public static UseCase provideAlarmHandler(ApplicationComponentImpl applicationComponentImpl) {
        ReminderRepository reminderRepository = (ReminderRepository) applicationComponentImpl.sharedPrefsProvider.get();
        ReminderRescheduler statsBuilder = applicationComponentImpl.createStatsBuilder();
        IoScheduler io2 = DispatcherSet.ioScheduler;
        EventChannelFactory.checkNotNull(io2);
        return new UseCase(reminderRepository, statsBuilder, io2, 1);
    }

    /**
     * Same as provideAlarmHandler except for the last UseCase argument, which is 2 here.
     */
    public static UseCase provideRetryHandler(ApplicationComponentImpl applicationComponentImpl) {
        ReminderRepository reminderRepository = (ReminderRepository) applicationComponentImpl.sharedPrefsProvider.get();
        ReminderRescheduler statsBuilder = applicationComponentImpl.createStatsBuilder();
        IoScheduler io2 = DispatcherSet.ioScheduler;
        EventChannelFactory.checkNotNull(io2);
        return new UseCase(reminderRepository, statsBuilder, io2, 2);
    }

    /**
     * Wraps the index-1 SettingsPrefs in a new SettingsPrefsHolder on every call.
     */
    public static SettingsPrefsHolder provideAccountHelper(ApplicationComponentImpl applicationComponentImpl) {
        return new SettingsPrefsHolder((SettingsPrefs) applicationComponentImpl.storeProvider.get());
    }

    /**
     * Same as provideAlarmHandler except for the last UseCase argument, which is 0 here.
     */
    public static UseCase provideDefaultHandler(ApplicationComponentImpl applicationComponentImpl) {
        ReminderRepository reminderRepository = (ReminderRepository) applicationComponentImpl.sharedPrefsProvider.get();
        ReminderRescheduler statsBuilder = applicationComponentImpl.createStatsBuilder();
        IoScheduler io2 = DispatcherSet.ioScheduler;
        EventChannelFactory.checkNotNull(io2);
        return new UseCase(reminderRepository, statsBuilder, io2, 0);
    }

    /**
     * Puts repository, canceller, a fresh rescheduler and the IO scheduler into one DependencySet,
     * in that order. The rescheduler makes its own reads of providers 20 and 22, separate from the
     * two reads just above.
     */
    public static DependencySet provideScheduler(ApplicationComponentImpl applicationComponentImpl) {
        ReminderRepository reminderRepository = (ReminderRepository) applicationComponentImpl.sharedPrefsProvider.get();
        ReminderCanceller alarmCanceller = (ReminderCanceller) applicationComponentImpl.networkHelperProvider.get();
        ReminderRescheduler statsBuilder = applicationComponentImpl.createStatsBuilder();
        IoScheduler io2 = DispatcherSet.ioScheduler;
        EventChannelFactory.checkNotNull(io2);
        return new DependencySet(reminderRepository, alarmCanceller, statsBuilder, io2);
    }

    /**
     * A new LocalStore per call, built on the application context and the immediate variant of the
     * main dispatcher.
     */
    public final LocalStore createLocalStore() {
        Context context = applicationContextModule.context;
        EventChannelFactory.checkNotNull(context);
        DefaultScheduler defaultScheduler = DispatcherSet.defaultScheduler;
        // The cast needs MainLoader.dispatcher to be a HandlerDispatcher; its immediate form is
        // null-checked before being passed on.
        HandlerDispatcher mainDispatcher = ((HandlerDispatcher) MainLoader.dispatcher).immediate;
        EventChannelFactory.checkNotNull(mainDispatcher);
        return new LocalStore(context, mainDispatcher);
    }

    /**
     * The reminder filter use case the widgets read; a new one per call, like createReminderStore.
     */
    public final ReminderFilterUseCase localRepository() {
        return createReminderStore();
    }

    /**
     * A new ReminderFilterUseCase per call, built from the index-20 repository and the IO
     * scheduler. localRepository, createArchiveWorker and the widget workers IndexedProvider
     * builds all get their instances here.
     */
    public final ReminderFilterUseCase createReminderStore() {
        ReminderRepository reminderRepository = (ReminderRepository) sharedPrefsProvider.get();
        IoScheduler io2 = DispatcherSet.ioScheduler;
        EventChannelFactory.checkNotNull(io2);
        return new ReminderFilterUseCase(reminderRepository, io2);
    }

    /**
     * Pairs the index-0 AccountManager with the index-1 SettingsPrefs in a new j3_2 on every call.
     * createSyncManager asks for four separate ones.
     */
    public final j3_2 createAccountHelperSet() {
        return new j3_2((AccountManager) accountManagerProvider.get(), (SettingsPrefs) storeProvider.get());

    }

    /**
     * A new ReminderRescheduler per call from the index-20 repository and index-22 canceller. The
     * handlers, provideScheduler, the receivers and the workers each get their own.
     */
    public final ReminderRescheduler createStatsBuilder() {
        return new ReminderRescheduler((ReminderRepository) sharedPrefsProvider.get(), (ReminderCanceller) networkHelperProvider.get());
    }

    /**
     * Assembles a SyncFetcher from the context, one account helper set, three account steps
     * (UserIdSyncer, RemovedIdsMigrator, AccountLastSyncUpdater) and the index-14 scheduler. Each
     * step gets a fresh account helper set and its own provider reads. The first two take the
     * index-2 JsonParser, while the last takes the index-4 TimeFormatter instead.
     */
    public final SyncFetcher createSyncManager() {
        Context context = applicationContextModule.context;
        EventChannelFactory.checkNotNull(context);
        j3_2 accountHelperSet = createAccountHelperSet();
        AccountManager accountManager = (AccountManager) accountManagerProvider.get();
        SettingsPrefs store = (SettingsPrefs) storeProvider.get();
        j3_2 accountHelperSet2 = createAccountHelperSet();
        JsonParser parser = (JsonParser) settingsProvider.get();
        UserIdSyncer removedIdsRemover = new UserIdSyncer(accountManager, store, accountHelperSet2, parser);
        AccountManager accountManager2 = (AccountManager) accountManagerProvider.get();
        SettingsPrefs store2 = (SettingsPrefs) storeProvider.get();
        JsonParser parser2 = (JsonParser) settingsProvider.get();
        j3_2 accountHelperSet3 = createAccountHelperSet();
        RemovedIdsMigrator removedIdsMigrator = new RemovedIdsMigrator(accountManager2, store2, accountHelperSet3, parser2);
        AccountManager accountManager3 = (AccountManager) accountManagerProvider.get();
        SettingsPrefs store3 = (SettingsPrefs) storeProvider.get();
        TimeFormatter cr = (TimeFormatter) clockProvider.get();
        j3_2 accountHelperSet4 = createAccountHelperSet();
        AccountLastSyncUpdater lastSyncUpdater = new AccountLastSyncUpdater(accountManager3, store3, cr, accountHelperSet4);
        ReminderScheduler reminderScheduler = (ReminderScheduler) schedulerProvider.get();
        return new SyncFetcher(context, accountHelperSet, removedIdsRemover, removedIdsMigrator, lastSyncUpdater, reminderScheduler);
    }

    /**
     * Fills resources, scheduler and dateFormatter (the snoozer). It gets its own rescheduler and the
     * same immediate main dispatcher as createLocalStore.
     */
    public final void injectNotificationSnoozeReceiver(NotificationSnoozeReceiver receiver) {
        // Resources come from index 36. The scheduler is the index-22 provider read as
        // ReminderCanceller; another read of that provider also feeds the new rescheduler inside
        // the formatter.
        receiver.resources = (Resources) appResources.get();
        receiver.scheduler = (ReminderCanceller) networkHelperProvider.get();
        Context context = applicationContextModule.context;
        EventChannelFactory.checkNotNull(context);
        ReminderRescheduler rescheduler = createStatsBuilder();
        DefaultScheduler defaultScheduler = DispatcherSet.defaultScheduler;
        HandlerDispatcher mainDispatcher = ((HandlerDispatcher) MainLoader.dispatcher).immediate;
        EventChannelFactory.checkNotNull(mainDispatcher);
        receiver.dateFormatter = new ReminderDateFormatter(context, rescheduler, mainDispatcher);
    }

    /**
     * Hilt's retained-component builder: one ComponentHolder per activity, kept across
     * configuration changes.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // savedStateHandleHolder ignores the holder and returns the same builder. Each build call
        // makes a new ComponentHolder bound to this application component.
        return new dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder() {
            @Override
            public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder savedStateHandleHolder(
                    dagger.hilt.android.internal.managers.SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityRetainedComponent build() {
                return new ComponentHolder(ApplicationComponentImpl.this);
            }
        };
    }

    /** No module disables Hilt's fragment context fix, so the set is empty and the fix stays on. */
    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        return java.util.Collections.emptySet();
    }

    /** Fills the date formatter of the receiver that shows a fired alarm's notification. */
    public final void injectNotificationReceiver(com.cytatro.receiver.NotificationReceiver receiver) {
        // Reads index 4, the same provider the missed-notification receiver and
        // AccountLastSyncUpdater use.
        receiver.dateFormatter = (TimeFormatter) clockProvider.get();
    }

    /** Fills the formatter of the receiver that repeats the notification of ringing reminders. */
    public final void injectMissedNotificationReceiver(com.cytatro.receiver.MissedNotificationReceiver receiver) {
        receiver.formatter = (TimeFormatter) clockProvider.get();
    }

    /** Fills gson, scheduler and dateFormatter (the completer) as the snooze receiver's are filled. */
    public final void injectNotificationCompleteReceiver(com.cytatro.receiver.NotificationCompleteReceiver receiver) {
        // gson is the index-2 JsonParser and scheduler the index-22 canceller. Unlike the snooze
        // receiver, no Resources field is filled.
        receiver.gson = (JsonParser) settingsProvider.get();
        receiver.scheduler = (ReminderCanceller) networkHelperProvider.get();
        Context context = applicationContextModule.context;
        EventChannelFactory.checkNotNull(context);
        HandlerDispatcher mainDispatcher = ((HandlerDispatcher) MainLoader.dispatcher).immediate;
        EventChannelFactory.checkNotNull(mainDispatcher);
        receiver.dateFormatter = new ReminderDateFormatter(context, createStatsBuilder(), mainDispatcher);
    }

    /**
     * Hilt's ServiceComponentManager builds the component of a widget's list service here: the
     * receiver component, which injects those services.
     */
    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
        // service() ignores the service it is given. Each build call returns a new
        // ReceiverComponentImpl holding only this application component.
        return new dagger.hilt.android.internal.builders.ServiceComponentBuilder() {
            @Override
            public dagger.hilt.android.internal.builders.ServiceComponentBuilder service(android.app.Service service) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                return new ReceiverComponentImpl(ApplicationComponentImpl.this);
            }
        };
    }

    /**
     * The sync worker as WorkManager asks for it (binding 30): the settings, the account, the
     * rescheduling of the alarms once the sync ends, and the sync of the reminders with the server.
     */
    public final androidx.work.ListenableWorker createSyncWorker(Context context, androidx.work.WorkerParameters params) {
        // Every call builds a new SyncUseCase with its own rescheduler, and createSyncTask builds
        // a whole new ReminderSyncer for this worker.
        SettingsPrefs store = (SettingsPrefs) storeProvider.get();
        ReminderScheduler reminderScheduler = (ReminderScheduler) schedulerProvider.get();
        ReminderRepository repository = (ReminderRepository) sharedPrefsProvider.get();
        IoScheduler io2 = DispatcherSet.ioScheduler;
        EventChannelFactory.checkNotNull(io2);
        app.reminder.reschedule.SyncUseCase statusUseCase =
                new app.reminder.reschedule.SyncUseCase(repository, createStatsBuilder(), io2);
        return new com.cytatro.sync.SyncWorker(context, params, store, reminderScheduler, statusUseCase, createSyncTask());
    }

    /** One full sync of the reminders with the server, each step with its own client of the server. */
    public final app.sync.ReminderSyncer createSyncTask() {
        // The four sync steps share one new BzzzMapper among the first three and read the
        // repository once. The ReminderSyncer also gets the index-14 scheduler and the application
        // context.
        Context context = applicationContextModule.context;
        EventChannelFactory.checkNotNull(context);
        SettingsPrefs store = (SettingsPrefs) storeProvider.get();
        ReminderRepository repository = (ReminderRepository) sharedPrefsProvider.get();
        app.mapper.BzzzMapper mapper = new app.mapper.BzzzMapper();
        app.sync.RemindersSyncer cleaner = new app.sync.RemindersSyncer((app.api.AtlasApi) wakeLockProvider.get(), store, mapper,
                repository, (ReminderCanceller) networkHelperProvider.get());
        app.sync.ReminderUploader creator = new app.sync.ReminderUploader((app.api.AtlasApi) wakeLockProvider.get(), store, mapper, repository);
        app.sync.ReminderUpdater updater = new app.sync.ReminderUpdater((app.api.AtlasApi) wakeLockProvider.get(), store, mapper, repository);
        app.sync.RemoteReminderRefresher deleter = new app.sync.RemoteReminderRefresher((app.api.AtlasApi) wakeLockProvider.get(), store, repository);
        return new app.sync.ReminderSyncer(context, repository, (ReminderScheduler) schedulerProvider.get(), cleaner, creator,
                updater, deleter, deleter);
    }

    /**
     * The archive worker as WorkManager asks for it (binding 19): the settings, the account, the
     * completed reminders, their store and the alarms to cancel.
     */
    public final androidx.work.ListenableWorker createArchiveWorker(Context context, androidx.work.WorkerParameters params) {
        // The reminder DAO comes from the index-21 ReminderDatabase, and the alarm canceller is
        // the index-22 provider cast to ReminderAlarmCanceller. The reminder store is a new
        // ReminderFilterUseCase from createReminderStore.
        return new com.cytatro.service.ArchiveWorker(context, params, (SettingsPrefs) storeProvider.get(),
                (ReminderScheduler) schedulerProvider.get(), createReminderStore(),
                ((com.cytatro.core.data.db.ReminderDatabase) reminderDatabaseProvider.get()).reminderDao(),
                (app.reminder.alarm.ReminderAlarmCanceller) networkHelperProvider.get());
    }
}
