// Stand-in for kotlinx.coroutines.internal.ContextScope under the name app.handler.AppScope, whose
// callers read its context as coroutineScope. It is a scope.ScopeImpl, the other name for it.
package app.handler;

import kotlin.coroutines.CoroutineContext;

public final class AppScope extends scope.ScopeImpl {
    public final CoroutineContext coroutineScope;

    public AppScope(CoroutineContext coroutineContext) {
        super(coroutineContext);
        this.coroutineScope = coroutineContext;
    }
}
