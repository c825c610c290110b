/*
 * Builds a fresh view model on every get call, choosing which one by the switchId fixed at
 * construction. Each case pulls its dependencies from the shared ApplicationComponentImpl, through
 * its provider fields, its createReminderStore method or static provide helpers that take the
 * component. It also builds helper objects inline. Ids 0 to 20 follow ProviderHolder.VIEW_MODELS
 * order, and any other id throws AssertionError. The result is cast to T without a check, so a
 * wrong T fails only where the caller uses the value.
 */
package app.di;

import app.ads.AdsViewModel;
import androidx.appcompat.widget.c4_2;
import androidx.fragment.app.f_2;
import app.auth.SyncAuthViewModel;
import app.pridator.BackupViewModel;
import app.pridator.ContactEventsViewModel;
import app.api.AtlasApi;
import app.api.AtlasHostApi;
import app.reminder.repository.ReminderScheduler;
import app.reminders.DateTimeFacade;
import app.reminders.TimeFormatter;
import app.settings2.SettingsPrefs;
import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.res.Resources;
import com.cytatro.utils.billing.BillingClientLifecycle;
import scheduling.ReminderCanceller;
import events.EventChannelFactory;
import com.google.android.gms.internal.measurement.j3_2;
import app.compat.DelegatingAdapter;
import dispatch.DispatcherProvider;
import factory.EventFactory;
import inject.InstanceProvider;
import mapping.Mapper;
import prefs.PrefsHelper;
import remote.LinkService;
import app.settings.ContentOptionsViewModel;
import app.settings.HolidayPromoViewModel;
import app.settings.RepeatViewModel;
import app.settings.SettingsViewModel;
import app.settings.SubscriptionViewModel;
import app.settings.SupportViewModel;
import app.ui.DayListViewModel;
import app.ui.ListViewModel;
import app.ui.MainNavigator;
import app.ui.MonthListViewModel;
import app.ui.ReminderListViewModel;
import app.ui.ReminderListViewModel2;
import app.ui.ReminderListViewModel3;
import app.ui.ReminderViewModel;
import app.ui.StateViewModel;
import app.widget.WidgetViewModel;

public final class SwitchingProvider<T> implements InstanceProvider<T> {
  /**
   * Source of every dependency; ProviderHolder passes one component to all the providers it
   * creates.
   */
  public final ApplicationComponentImpl component;

  /**
   * Selects the case in get and, through ProviderHolder.viewModelName, the key this provider is
   * stored under.
   */
  public final int switchId;

  public SwitchingProvider(ApplicationComponentImpl component, int switchId) {
    this.component = component;
    this.switchId = switchId;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // Nothing is cached here. Two get calls with the same id build two objects, and the helpers
    // made with new inside a case are never shared across calls.
    switch (switchId) {
      case 0: 
      // Gets its own DelegatingAdapter and PrefsHelper, each wrapping a storeProvider.get()
      // result. Case 7 does the same.
      return (T) new ReminderViewModel((SettingsPrefs) component.storeProvider.get(), (KeyguardManager) component.jsonProvider.get(), component.createReminderStore(), ApplicationComponentImpl.provideAlarmHandler(component), ApplicationComponentImpl.provideRetryHandler(component), ApplicationComponentImpl.provideAccountHelper(component), new DelegatingAdapter((SettingsPrefs) component.storeProvider.get()), new PrefsHelper((SettingsPrefs) component.storeProvider.get()), ApplicationComponentImpl.provideDefaultHandler(component), (ReminderCanceller) component.networkHelperProvider.get());

      case 1: 
      // The application context passes through EventChannelFactory.checkNotNull before use, as it
      // does in every case that takes it.
      return (T) new AdsViewModel(EventChannelFactory.checkNotNull(component.applicationContextModule.context), (SettingsPrefs) component.storeProvider.get());

      case 2: 
      return (T) new ListViewModel(ApplicationComponentImpl.provideAlarmHandler(component));

      case 3: 
      return (T) new ContactEventsViewModel(EventChannelFactory.checkNotNull(component.applicationContextModule.context), (DateTimeFacade) component.powerProvider.get(), component.createReminderStore(), ApplicationComponentImpl.provideAlarmHandler(component));

      case 4: 
      // Only case 4 builds a LinkService, from the httpProvider result and the static
      // DispatcherProvider.dispatcher.
      return (T) new ReminderListViewModel2(ApplicationComponentImpl.provideAlarmHandler(component), new LinkService(component.httpProvider.get(), EventChannelFactory.checkNotNull(DispatcherProvider.dispatcher)));

      case 5: 
      return (T) new WidgetViewModel(ApplicationComponentImpl.provideAlarmHandler(component));

      case 6: 
      // The largest graph builds two EventFactory instances with different arguments: one wraps a
      // new f_2, the other is passed inside a new c4_2. settingsProvider.get is called four times
      // here, and its last result is cast to v9.n_2. createReminderStore is called twice, once for
      // each factory.
      return (T) new BackupViewModel(EventChannelFactory.checkNotNull(component.applicationContextModule.context), ApplicationComponentImpl.provideDefaultHandler(component), new EventFactory(new f_2(component.createReminderStore(), component.storeProvider.get(), component.settingsProvider.get(), component.clockProvider.get(), EventChannelFactory.checkNotNull(DispatcherProvider.dispatcher)), EventChannelFactory.checkNotNull(component.applicationContextModule.context), EventChannelFactory.checkNotNull(DispatcherProvider.dispatcher)), new c4_2(EventChannelFactory.checkNotNull(component.applicationContextModule.context), new j3_2(component.settingsProvider.get(), component.clockProvider.get()), new EventFactory(component.createReminderStore(), component.storeProvider.get(), EventChannelFactory.checkNotNull(DispatcherProvider.dispatcher)), component.settingsProvider.get(), component.sharedPrefsProvider.get(), new Mapper(9), EventChannelFactory.checkNotNull(DispatcherProvider.dispatcher)), (v9.n_2) component.settingsProvider.get());

      case 7: 
      // Compared with case 0, this adds the context, clipboard, scheduler, date-time facade,
      // resources and provideScheduler. It takes no KeyguardManager, default handler or canceller.
      return (T) new ReminderListViewModel(EventChannelFactory.checkNotNull(component.applicationContextModule.context), (ClipboardManager) component.clipboardProvider.get(), (SettingsPrefs) component.storeProvider.get(), (ReminderScheduler) component.schedulerProvider.get(), (DateTimeFacade) component.powerProvider.get(), (Resources) component.appResources.get(), component.createReminderStore(), ApplicationComponentImpl.provideRetryHandler(component), ApplicationComponentImpl.provideAlarmHandler(component), ApplicationComponentImpl.provideScheduler(component), ApplicationComponentImpl.provideAccountHelper(component), new DelegatingAdapter((SettingsPrefs) component.storeProvider.get()), new PrefsHelper((SettingsPrefs) component.storeProvider.get()));

      case 8: 
      // This EventFactory is built from the sharedPrefsProvider and networkHelperProvider results
      // rather than from the reminder store used in case 6.
      return (T) new DayListViewModel(EventChannelFactory.checkNotNull(component.applicationContextModule.context), (DateTimeFacade) component.powerProvider.get(), component.createReminderStore(), ApplicationComponentImpl.provideScheduler(component), new EventFactory(component.sharedPrefsProvider.get(), component.networkHelperProvider.get(), EventChannelFactory.checkNotNull(DispatcherProvider.dispatcher)));

      case 9: 
      // Cases 9 and 10 each take only the dataProvider result, cast to AtlasHostApi.
      return (T) new SupportViewModel((AtlasHostApi) component.dataProvider.get());

      case 10: 
      return (T) new SubscriptionViewModel((AtlasHostApi) component.dataProvider.get());

      case 11: 
      return (T) new MainNavigator(EventChannelFactory.checkNotNull(component.applicationContextModule.context), (SettingsPrefs) component.storeProvider.get(), ApplicationComponentImpl.provideDefaultHandler(component));

      case 12: 
      return (T) new MonthListViewModel(EventChannelFactory.checkNotNull(component.applicationContextModule.context), (DateTimeFacade) component.powerProvider.get(), component.createReminderStore());

      case 13: 
      return (T) new StateViewModel(EventChannelFactory.checkNotNull(component.applicationContextModule.context));

      case 14: 
      return (T) new ReminderListViewModel3(EventChannelFactory.checkNotNull(component.applicationContextModule.context), (Resources) component.appResources.get(), (SettingsPrefs) component.storeProvider.get(), (ReminderScheduler) component.schedulerProvider.get(), (DateTimeFacade) component.powerProvider.get(), component.createReminderStore(), ApplicationComponentImpl.provideAlarmHandler(component), ApplicationComponentImpl.provideRetryHandler(component));

      case 15: 
      // The clockProvider result is cast to TimeFormatter here, while case 6 passes the same
      // provider's results without a cast.
      return (T) new SettingsViewModel((Resources) component.appResources.get(), (SettingsPrefs) component.storeProvider.get(), component.createReminderStore(), ApplicationComponentImpl.provideAlarmHandler(component), (TimeFormatter) component.clockProvider.get());

      case 16: 
      return (T) new ContentOptionsViewModel(EventChannelFactory.checkNotNull(component.applicationContextModule.context));

      case 17: 
      return (T) new RepeatViewModel(EventChannelFactory.checkNotNull(component.applicationContextModule.context));

      case 18: 
      // The geoProvider result is cast to BillingClientLifecycle, so any other runtime type fails
      // with ClassCastException at this point.
      return (T) new HolidayPromoViewModel(EventChannelFactory.checkNotNull(component.applicationContextModule.context), (BillingClientLifecycle) component.geoProvider.get());

      case 19: 
      // The wakeLockProvider result is cast to AtlasApi, and a new m2.c_2 is built from the
      // sharedPrefsProvider result and the dispatcher.
      return (T) new SyncAuthViewModel((SettingsPrefs) component.storeProvider.get(), (AtlasApi) component.wakeLockProvider.get(), new m2.c_2(component.sharedPrefsProvider.get(), EventChannelFactory.checkNotNull(DispatcherProvider.dispatcher)));

      case 20: 
      // Fully qualified because the simple name ContentOptionsViewModel already refers to the
      // imported app.settings class used in case 16.
      return (T) new app.widget.ContentOptionsViewModel(EventChannelFactory.checkNotNull(component.applicationContextModule.context));

      // Reached only for ids outside 0 to 20, which ProviderHolder never creates.
      default: throw new AssertionError(switchId);
    }
  }
}
