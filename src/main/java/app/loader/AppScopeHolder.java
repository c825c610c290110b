package app.loader;

import app.handler.AppScope;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The application-wide coroutine scope: work launched here is not bound to a receiver, widget or
 * screen. A failing child does not cancel the others.
 */
public final class AppScopeHolder {
    public static final CoroutineScope scope =
            new AppScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

    private AppScopeHolder() {
    }
}
