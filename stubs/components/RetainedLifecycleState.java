// Stand-in for Hilt's retained lifecycle (dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl),
// which the code names components.RetainedLifecycleState. The real, final class does the work.
package components;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.lifecycle.RetainedLifecycle;

public final class RetainedLifecycleState implements ActivityRetainedLifecycle {

    private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    @Override
    public void addOnClearedListener(RetainedLifecycle.OnClearedListener listener) {
        lifecycle.addOnClearedListener(listener);
    }

    @Override
    public void removeOnClearedListener(RetainedLifecycle.OnClearedListener listener) {
        lifecycle.removeOnClearedListener(listener);
    }

    /** Tells the listeners that the retained scope is gone. */
    public void dispatchOnCleared() {
        lifecycle.dispatchOnCleared();
    }
}
