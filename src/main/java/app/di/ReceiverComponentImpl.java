/*
 * Service component made anew by each build call of
 * ApplicationComponentImpl.serviceComponentBuilder. It holds only the application component and
 * adds no methods of its own.
 */
package app.di;

import app.receivers.ReceiverInjector;

import app.widget.WidgetReceiverInjector;
import app.widget.WidgetServiceInjector;

import generated.GeneratedComponentMarker;

/**
 * Component implementation tied to the application component.
 */
public final class ReceiverComponentImpl implements WidgetReceiverInjector, WidgetServiceInjector,
        ReceiverInjector, GeneratedComponentMarker, dagger.hilt.android.components.ServiceComponent {
    public final ApplicationComponentImpl applicationImpl;

    public ReceiverComponentImpl(ApplicationComponentImpl applicationImpl) {
        this.applicationImpl = applicationImpl;
    }

}
