package async;

import app.loader.AppScopeHolder;

import kotlinx.coroutines.CoroutineScope;

/** The application-wide coroutine scope, as the boot receiver names it. */
public final class CoroutineScopes {
    public static final CoroutineScope appScope = AppScopeHolder.scope;

    private CoroutineScopes() {
    }
}
