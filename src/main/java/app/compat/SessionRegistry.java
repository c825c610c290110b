/*
 * Holds a session's store, listeners and limiter, starting from a default store and an empty list,
 * and subscribes an observer to the given event source.
 */
package app.compat;

import java.util.ArrayList;

import app.dialogs.BaseDialogFragment;
import app.events.EventSource;
import app.limits.Limiter;
import app.state.DefaultStore;
import app.state.Store;

public final class SessionRegistry {

    public volatile Store store ;
    public final ArrayList listeners;
    public volatile Limiter limiter;

    public SessionRegistry(EventSource action) {
        DefaultStore parent = new DefaultStore();
        com.bumptech.glide.manager.a_2 appLimiter = new com.bumptech.glide.manager.a_2(12, (Object)null);
        this.store = parent;
        this.listeners = new ArrayList();
        this.limiter = appLimiter;
        StoreObserver observer = new StoreObserver(this);
        // The source must be a BaseDialogFragment or this throws ClassCastException; all fields
        // are already set when the observer receives this.
        BaseDialogFragment baseDialogFragment = (BaseDialogFragment) action;
        baseDialogFragment.subscribe(observer);
    }
}
