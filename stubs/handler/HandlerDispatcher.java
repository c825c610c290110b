// Stands in for kotlinx.coroutines.android.HandlerDispatcher under the name handler.HandlerDispatcher,
// with its immediate form as the field the DI code reads; it hands every dispatch on to the real
// main-thread dispatcher of kotlinx-coroutines-android.
package handler;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class HandlerDispatcher extends MainCoroutineDispatcher {
    public final MainCoroutineDispatcher delegate;
    /** The dispatcher that runs a block at once when already on the main thread. */
    public final HandlerDispatcher immediate;

    public HandlerDispatcher(MainCoroutineDispatcher delegate) {
        this.delegate = delegate;
        MainCoroutineDispatcher real = delegate.getImmediate();
        this.immediate = real == delegate ? this : new HandlerDispatcher(real, true);
    }

    private HandlerDispatcher(MainCoroutineDispatcher delegate, boolean isImmediate) {
        this.delegate = delegate;
        this.immediate = this;
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return immediate;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return delegate.isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        delegate.dispatch(context, block);
    }
}
