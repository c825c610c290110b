// Stands in for a shrunk library class that bundles several small callbacks in one class: it
// keeps up to three captured values and the number of the callback it plays. NotificationUtils
// keeps one (number 15) as a value; no caller runs it. Number 14 is the remote-config activation
// step that ActionHandler chains after fetching the active and the fetched values.
package com.google.android.gms.internal.measurement;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

@SuppressWarnings("rawtypes")
public final class c_2 implements Continuation {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public c_2(Object a, Object b, Object c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public Object then(Task task) {
        if (d != 14) {
            throw new UnsupportedOperationException("callback " + d + " is not run");
        }
        // a is the config store, b the task of its active values, c the task of the fetched ones.
        Task<?> active = (Task<?>) b;
        Task<?> fetched = (Task<?>) c;
        // Nothing fetched: nothing to activate.
        if (!fetched.isSuccessful() || fetched.getResult() == null) {
            return Boolean.FALSE;
        }
        Object activeValues = active.isSuccessful() ? active.getResult() : null;
        // The fetched values are already in force.
        if (fetched.getResult().equals(activeValues)) {
            return Boolean.FALSE;
        }
        ((app.config.DiscountSource) a).activeSource.put(fetched.getResult());
        return Boolean.TRUE;
    }
}
