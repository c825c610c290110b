/*
 * Base for two app widget providers that fills their FilterUseCase and DateTimeFacade fields from
 * the application component on the first broadcast. Kind 0 expects the instance to be a
 * BDayCountdownWidget and any other value a LineWidget, and the cast fails otherwise. onReceive
 * injects before handing the intent to AppWidgetProvider, so onUpdate and the other callbacks it
 * dispatches see the fields set.
 */
package app.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.cytatro.ux.widget.BDayCountdownWidget;
import com.cytatro.ux.widget.LineWidget;

import app.di.ApplicationComponentImpl;
import app.reminders.DateTimeFacade;

public abstract class WidgetProviderBase extends AppWidgetProvider {

    public final int kind;

    /**
     * Declared volatile so that the first check, made without the lock, sees the write made inside
     * it.
     */
    public volatile boolean injected = false;
    public final Object lock = new Object();

    public final void injectOnce(Context context) {
        switch (kind) {
            case 0:
                if (!injected) {
                    synchronized (lock) {
                        if (!injected) {
                            // The component returned by ComponentLookup must also be an
                            // ApplicationComponentImpl, whose localRepository and time helper
                            // provider supply the widget's fields.
                            DaggerBDayCountdownInjector component = (DaggerBDayCountdownInjector) ComponentLookup.fromContext(context);
                            BDayCountdownWidget widget = (BDayCountdownWidget) this;
                            ApplicationComponentImpl impl = (ApplicationComponentImpl) component;
                            widget.filterUC = impl.localRepository();
                            widget.dateService = (DateTimeFacade) impl.reminderTimeHelperProvider.get();
                            // Set last, so no thread skips injection before both fields are
                            // written.
                            injected = true;
                        }
                    }
                }
                break;
            case 1:
            default:
                if (!injected) {
                    synchronized (lock) {
                        if (!injected) {
                            LineWidgetInjector component = (LineWidgetInjector) ComponentLookup.fromContext(context);
                            LineWidget widget = (LineWidget) this;
                            ApplicationComponentImpl impl = (ApplicationComponentImpl) component;
                            widget.filterUC = impl.localRepository();
                            widget.dateService = (DateTimeFacade) impl.reminderTimeHelperProvider.get();
                            injected = true;
                        }
                    }
                }
        }
    }

    public WidgetProviderBase(int type) {
        this.kind = type;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                injectOnce(context);
                super.onReceive(context, intent);
                break;
            case 1:
            default:
                injectOnce(context);
                super.onReceive(context, intent);
                break;
        }
    }
}
