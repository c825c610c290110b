// Stands in for kotlinx.coroutines.internal.ContextScope: a CoroutineScope over a given context.
package scope;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class ScopeImpl implements CoroutineScope {
    public final CoroutineContext coroutineContext;

    public ScopeImpl(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }
}
