/*
 * Holds one SwitchingProvider per view model, with ids 0 to 20, all bound to the same application
 * component, and hands them to Hilt keyed by view-model class name. The constructor assigns
 * consecutive ids, and VIEW_MODELS lists the built classes in that same id order.
 * getHiltViewModelMap turns each provider's switchId into its key through viewModelName. Adding a
 * view model therefore needs a new case in SwitchingProvider.get, a VIEW_MODELS entry at that
 * index, a field, and its place in the byId array.
 */
package app.di;

import component.ComponentInjector;
import scope.GeneratedProvider;

public final class ProviderHolder implements GeneratedProvider, ComponentInjector,
    dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint {
  /**
   * A field's name does not tell what its provider builds; its id does, through VIEW_MODELS. This
   * one has id 0 and builds ReminderViewModel.
   */
  public SwitchingProvider notificationHelperProvider;

  public SwitchingProvider serviceProvider;

  public SwitchingProvider dataSourceProvider;

  public SwitchingProvider syncRepositoryProvider;

  public SwitchingProvider reminderProvider;

  public SwitchingProvider schedulerProvider;

  public SwitchingProvider fragmentFactoryProvider;

  public SwitchingProvider clipboardHelperProvider;

  public SwitchingProvider billingProvider;

  public SwitchingProvider sessionProvider;

  public SwitchingProvider sessionStoreProvider;

  public SwitchingProvider backupProvider;

  public SwitchingProvider workerProvider;

  public SwitchingProvider notifierProvider;

  public SwitchingProvider widgetProvider;

  public SwitchingProvider calendarProvider;

  public SwitchingProvider alarmProvider;

  public SwitchingProvider receiverProvider;

  public SwitchingProvider purchaseProvider;

  public SwitchingProvider eventProvider;

  public SwitchingProvider uiProvider;

  /**
   * Each id from 0 to 20 goes to exactly one field. A repeated id would make two map entries share
   * a key, and one view model would be dropped.
   */
  public ProviderHolder(ApplicationComponentImpl component, ComponentHolder holder) {
    this.notificationHelperProvider = new SwitchingProvider(component, 0);
    this.serviceProvider = new SwitchingProvider(component, 1);
    this.dataSourceProvider = new SwitchingProvider(component, 2);
    this.syncRepositoryProvider = new SwitchingProvider(component, 3);
    this.reminderProvider = new SwitchingProvider(component, 4);
    this.schedulerProvider = new SwitchingProvider(component, 5);
    this.fragmentFactoryProvider = new SwitchingProvider(component, 6);
    this.clipboardHelperProvider = new SwitchingProvider(component, 7);
    this.billingProvider = new SwitchingProvider(component, 8);
    this.sessionProvider = new SwitchingProvider(component, 9);
    this.sessionStoreProvider = new SwitchingProvider(component, 10);
    this.backupProvider = new SwitchingProvider(component, 11);
    this.workerProvider = new SwitchingProvider(component, 12);
    this.notifierProvider = new SwitchingProvider(component, 13);
    this.widgetProvider = new SwitchingProvider(component, 14);
    this.calendarProvider = new SwitchingProvider(component, 15);
    this.alarmProvider = new SwitchingProvider(component, 16);
    this.receiverProvider = new SwitchingProvider(component, 17);
    this.purchaseProvider = new SwitchingProvider(component, 18);
    this.eventProvider = new SwitchingProvider(component, 19);
    this.uiProvider = new SwitchingProvider(component, 20);
  }

  /**
   * The view-model classes that the SwitchingProvider ids build, in id order (index i is what id
   * i builds). Hilt looks a view model up by its class name.
   */
  public static final Class<?>[] VIEW_MODELS = {
    app.ui.ReminderViewModel.class,
    app.ads.AdsViewModel.class,
    app.ui.ListViewModel.class,
    app.pridator.ContactEventsViewModel.class,
    app.ui.ReminderListViewModel2.class,
    app.widget.WidgetViewModel.class,
    app.pridator.BackupViewModel.class,
    app.ui.ReminderListViewModel.class,
    app.ui.DayListViewModel.class,
    app.settings.SupportViewModel.class,
    app.settings.SubscriptionViewModel.class,
    app.ui.MainNavigator.class,
    app.ui.MonthListViewModel.class,
    app.ui.StateViewModel.class,
    app.ui.ReminderListViewModel3.class,
    app.settings.SettingsViewModel.class,
    app.settings.ContentOptionsViewModel.class,
    app.settings.RepeatViewModel.class,
    app.settings.HolidayPromoViewModel.class,
    app.auth.SyncAuthViewModel.class,
    app.widget.ContentOptionsViewModel.class,
  };

  /** The class name of what id {@code switchId} builds. */
  public static String viewModelName(int switchId) {
    // Ids outside 0 to 20 throw ArrayIndexOutOfBoundsException. For example, id 3 yields
    // "app.pridator.ContactEventsViewModel".
    return VIEW_MODELS[switchId].getName();
  }

  /**
   * Hilt's map from a view model's class name to the provider that builds it, one entry per
   * field, each field under the class its id builds.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public java.util.Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
    // Keys come from each provider's switchId, not from its place in this array, so this order
    // only sets the map's iteration order.
    SwitchingProvider[] byId = {
      notificationHelperProvider, serviceProvider, dataSourceProvider, syncRepositoryProvider,
      reminderProvider, schedulerProvider, fragmentFactoryProvider, clipboardHelperProvider,
      billingProvider, sessionProvider, sessionStoreProvider, backupProvider, workerProvider,
      notifierProvider, widgetProvider, calendarProvider, alarmProvider, receiverProvider,
      purchaseProvider, eventProvider, uiProvider,
    };
    // A capacity of 42 with the default 0.75 load factor allows 31 entries before resizing, which
    // is more than the 21 inserted.
    java.util.LinkedHashMap<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> map =
        new java.util.LinkedHashMap<>(byId.length * 2);
    for (SwitchingProvider provider : byId) {
      // The two ContentOptionsViewModel classes sit in different packages, so their fully
      // qualified names differ and all 21 keys stay distinct. The raw cast lets a
      // SwitchingProvider with no bound type serve as a ViewModel provider.
      map.put(viewModelName(provider.switchId), (javax.inject.Provider) provider);
    }
    // A new map is built on each call and returned read-only.
    return java.util.Collections.unmodifiableMap(map);
  }

  /** No view model of the graph is built with assisted injection. */
  @Override
  public java.util.Map<String, Object> getHiltViewModelAssistedMap() {
    return java.util.Collections.emptyMap();
  }
}
