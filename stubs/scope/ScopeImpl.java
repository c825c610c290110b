// Stand-in for kotlinx.coroutines.internal.ContextScope (what CoroutineScope(context) builds) under
// the name scope.ScopeImpl: a CoroutineScope over the given context.
package scope;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public class ScopeImpl implements CoroutineScope {
    public final CoroutineContext coroutineContext;

    public ScopeImpl(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + coroutineContext + ')';
    }
}
