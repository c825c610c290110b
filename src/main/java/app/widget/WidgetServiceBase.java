/*
 * Base class for two widget adapter services chosen by kind: 0 is CalendarWidgetAdapterService and
 * any other value is ListWidgetAdapterService. It lazily creates one Hilt ServiceComponentManager
 * per instance and exposes that manager's generated component. In onCreate it copies a
 * FilterUseCase and a DateTimeFacade from the application component into the subclass's fields
 * before RemoteViewsService starts. A subclass must match its kind, because injectOnce casts this
 * to the matching type.
 */
package app.widget;

import android.widget.RemoteViewsService;

import com.cytatro.ux.widget.CalendarWidgetAdapterService;
import com.cytatro.ux.widget.ListWidgetAdapterService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import app.di.ApplicationComponentImpl;
import app.di.ReceiverComponentImpl;
import app.reminders.DateTimeFacade;
import components.ComponentHolder;

public abstract class WidgetServiceBase extends RemoteViewsService implements ComponentHolder {

    /**
     * Declared volatile so the unlocked null check sees a manager only after it is fully
     * published.
     */
    public volatile ServiceComponentManager componentManager;

    public final int kind;

    /**
     * Guards only the creation of the component manager, and injectOnce does not take it.
     */
    public final Object lock = new Object();
    /**
     * Set by injectOnce so that repeated calls inject only once.
     */
    public boolean injected = false;

    public WidgetServiceBase(int type) {
        this.kind = type;
    }

    /**
     * Double-checked creation: the unlocked null test skips locking once the manager exists, and
     * the second test under the lock stops two threads from each creating a manager. Both kinds
     * build the same manager type from this service.
     */
    public final ServiceComponentManager buildComponentManagerOnce() {
        ServiceComponentManager manager;
        switch (kind) {
            case 0:
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            switch (kind) {
                                case 0:
                                    manager = new ServiceComponentManager(this);
                                    break;
                                default:
                                    manager = new ServiceComponentManager(this);
                                    break;
                            }
                            componentManager = manager;
                        }
                    }
                }

                return componentManager;
            case 1:
            default:
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            switch (kind) {
                                case 0:
                                    manager = new ServiceComponentManager(this);
                                    break;
                                default:
                                    manager = new ServiceComponentManager(this);
                                    break;
                            }
                            componentManager = manager;
                        }
                    }
                }

                return componentManager;
        }
    }

    @Override
    public final Object generatedComponent() {
        switch (this.kind) {
            case 0:
                return this.buildComponentManagerOnce().generatedComponent();
            case 1:
            default:
                return this.buildComponentManagerOnce().generatedComponent();
        }
    }

    /**
     * Takes the application component from the generated component, which must be a
     * ReceiverComponentImpl, and fills the subclass fields. The two kinds differ only in the
     * injector interface and the subclass cast.
     */
    public final void injectOnce() {
        ApplicationComponentImpl appComponent;
        switch (kind) {
            case 0:
                if (!injected) {
                    // Marked before the lookups, so a second call does nothing even while the
                    // first is still running.
                    injected = true;
                    ServiceInjector injector = (ServiceInjector) generatedComponent();
                    CalendarWidgetAdapterService service = (CalendarWidgetAdapterService) this;
                    appComponent = ((ReceiverComponentImpl) injector).applicationImpl;
                    service.filterUC = appComponent.localRepository();
                    service.dateService = (DateTimeFacade) appComponent.reminderTimeHelperProvider.get();
                }
                break;
            case 1:
            default:
                if (!injected) {
                    injected = true;
                    ActivatedInjector injector = (ActivatedInjector) generatedComponent();
                    ListWidgetAdapterService service = (ListWidgetAdapterService) this;
                    appComponent = ((ReceiverComponentImpl) injector).applicationImpl;
                    service.filterUC = appComponent.localRepository();
                    service.dateService = (DateTimeFacade) appComponent.reminderTimeHelperProvider.get();
                }
        }
    }

    @Override
    public final void onCreate() {
        switch (kind) {
            case 0:
                // Injection runs before super.onCreate, so filterUC and dateService are set before
                // the service goes on.
                injectOnce();
                super.onCreate();
                break;
            case 1:
            default:
                injectOnce();
                super.onCreate();
        }
    }
}
