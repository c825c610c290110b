// Stands in for androidx.fragment.app.BackStackRecord (a FragmentTransaction) under its shrunk
// name a_2: wraps a real transaction of the manager. e(container, fragment, tag, op) adds (op 1)
// or replaces (op 2); d(allowStateLoss) commits; g tells whether it goes on the back stack;
// p is its manager.
package androidx.fragment.app;

public final class a_2 {
    public static final int OP_ADD = 1;
    public static final int OP_REPLACE = 2;

    public final o0_2 p;
    public final FragmentTransaction transaction;
    public boolean g;

    public a_2(o0_2 manager) {
        this.p = manager;
        this.transaction = manager.manager.beginTransaction();
        this.g = false;
    }

    public a_2(FragmentManager manager) {
        this(new o0_2(manager));
    }

    public final void e(int containerViewId, Fragment fragment, String tag, int opcmd) {
        if (opcmd == OP_REPLACE) {
            transaction.replace(containerViewId, fragment, tag);
        } else if (opcmd == OP_ADD) {
            transaction.add(containerViewId, fragment, tag);
        } else {
            throw new IllegalArgumentException("Unknown transaction op " + opcmd);
        }
    }

    public final int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
