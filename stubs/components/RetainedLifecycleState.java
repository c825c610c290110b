// Stands in for Hilt's ActivityRetainedComponentManager.Lifecycle (RetainedLifecycleImpl): holds
// the listeners that run when the retained component's ViewModel is cleared.
package components;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.lifecycle.RetainedLifecycle;

import java.util.HashSet;
import java.util.Set;

public final class RetainedLifecycleState implements ActivityRetainedLifecycle {
    private final Set<RetainedLifecycle.OnClearedListener> listeners = new HashSet<>();
    private boolean onClearedDispatched = false;

    @Override
    public void addOnClearedListener(RetainedLifecycle.OnClearedListener listener) {
        if (onClearedDispatched) {
            throw new IllegalStateException("There was a race between the call to add/remove an OnClearedListener and onCleared.");
        }
        listeners.add(listener);
    }

    @Override
    public void removeOnClearedListener(RetainedLifecycle.OnClearedListener listener) {
        if (onClearedDispatched) {
            throw new IllegalStateException("There was a race between the call to add/remove an OnClearedListener and onCleared.");
        }
        listeners.remove(listener);
    }

    public void dispatchOnCleared() {
        onClearedDispatched = true;
        for (RetainedLifecycle.OnClearedListener listener : listeners) {
            listener.onCleared();
        }
    }
}
