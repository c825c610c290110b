package app.di;

/**
 * Component implementation tied to the application and app components.
 */
public final class ServiceComponentImpl extends AbstractAppComponent {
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

}
