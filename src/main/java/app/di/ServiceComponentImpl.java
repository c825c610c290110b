package app.di;

/**
 * The component of a Hilt fragment, tied to the application and activity components.
 */
public final class ServiceComponentImpl extends AbstractAppComponent implements dagger.hilt.android.components.FragmentComponent,
        app.ui.CalendarFragmentInjector, app.ui.MoreFragmentInjector, app.ui.dialogs.DaysOfWeekDialogFragmentInjector,
        app.ui.BDayDetailsInjector, app.ui.dialogs.TimeSpan,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint {
    public final ApplicationComponentImpl applicationImpl;
    public final AppComponentImpl singletonImpl;

    /**
     * Only stores its two parent components; it adds no bindings or state of its own.
     */
    public ServiceComponentImpl(ApplicationComponentImpl applicationImpl,
                                AppComponentImpl singletonImpl) {
        this.applicationImpl = applicationImpl;
        this.singletonImpl = singletonImpl;
    }


    /** A fragment's view models come from its activity's factory. */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return singletonImpl.getHiltInternalFactoryFactory();
    }
}
