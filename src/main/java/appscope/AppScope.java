package appscope;

import app.loader.AppScopeHolder;

import kotlinx.coroutines.CoroutineScope;

/** The application-wide coroutine scope, as the receivers name it. */
public final class AppScope {
    public static final CoroutineScope scope = AppScopeHolder.scope;

    private AppScope() {
    }
}
