// Stand-in for Play's Task implementation, part of the plain Play review stand-in. d marks a
// cancelled task. Listeners added after completion are called at once.
package z6;

import java.util.ArrayList;
import java.util.List;

public final class o_2 extends h_2 {
    private final Object lock = new Object();
    private final List<d_2> listeners = new ArrayList<>();
    private boolean complete;
    public boolean d;
    private Object result;
    private Exception exception;

    @Override
    public boolean i() {
        synchronized (lock) {
            return complete && !d && exception == null;
        }
    }

    @Override
    public Object g() {
        // Ignores the cancelled flag d and wraps failures in plain RuntimeException, unlike Play's
        // CancellationException or RuntimeExecutionException.
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception f() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Listeners run at once on the calling or completing thread in this stub, unlike Play, which
     * posts them to the main thread.
     */
    @Override
    public h_2 k(d_2 listener) {
        boolean now;
        synchronized (lock) {
            now = complete;
            if (!now) {
                listeners.add(listener);
            }
        }
        if (now) {
            listener.onComplete(this);
        }
        return this;
    }

    /** Completes with a result; false when already complete. */
    public boolean b(Object value) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
        }
        notifyListeners();
        return true;
    }

    /** Completes with a failure; false when already complete. */
    public boolean c(Exception failure) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            exception = failure;
        }
        notifyListeners();
        return true;
    }

    private void notifyListeners() {
        List<d_2> toCall;
        synchronized (lock) {
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (d_2 listener : toCall) {
            listener.onComplete(this);
        }
    }
}
